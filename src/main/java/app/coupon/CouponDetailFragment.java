/*
 * Shows one reward's detail screen: it loads the reward by rewardId through GameRepository, fills
 * the views, and lets the user trade pineapples for it, add it to or remove it from a wishlist, or
 * ask for a coupon code. onViewCreated calls bindViews, then loadCouponDetail (or, with no
 * network, a popup and an InfoFragment), then setupAdBanner. bindCouponDetail stores couponDetail
 * and copies its flags into fields, and updateRedeemButton, the click handlers and the Volley
 * calls read those fields. A result with request code 109 sets pendingRedeemDialog and reloads,
 * and the next bind then offers a redeem dialog.
 */
package app.coupon;

import com.melvadex.oneflexi.android.member.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import app.carousel.MediaPagerAdapter;
import app.dialog.ExchangeDialog;
import app.dialog.MessageDialog;
import com.valnedor.meclub.webservices.Links;
import app.ui.CouponAdapter;
import app.ui.MediaSources;
import app.ui2.ResultCallback;
import app.ui2.AppUtils;
import app.util.InfoFragment;
import app.util.ToastUtils;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.CnyRewardDetailResponse;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class CouponDetailFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, CouponAdapter.OnCouponClickListener, NotificationsUtil.NotificationBadgeListener {

    /**
     * Tag passed to ScreenTracker.popBackStackTo when the user confirms a successful exchange, so
     * the back stack unwinds to the entry with this tag.
     */
    public static final String FRAGMENT_TAG = "y";

    /**
     * Holds the user's pineapple balance: the exchange click compares it with the reward's cost
     * and lowers it after an exchange. It is null when the instance comes from the no-argument
     * constructor.
     */
    private final GameCnyLandingPageResponse landingResponse;
    /**
     * Id used to load the detail, by the swipe refresh and the 109 result, and handed to
     * ExchangeDialog and to any detail screen pushed by onCouponClick.
     */
    private final int rewardId;
    private Button exchangeButton;
    private TextView contactLabel,phoneText;
    private TextView locationLabel;
    private RelativeLayout backLayout;
    private ImageButton shareImageButton;
    /**
     * Chooses between addToWishlist and removeFromWishlist. bindCouponDetail sets it from
     * isOfferGeneric, and the wishlist calls change it only in their success callbacks.
     */
    private boolean inWishlist;
    /**
     * Copied from couponDetail in bindCouponDetail just before updateRedeemButton reads them.
     */
    private boolean fullyRedeemed, tapToRedeem, offerGeneric;

    ImageView shareButton;
    private ProgressBar progressBar;
    private InfoFragment loadingFragment;
    /**
     * Id of the loaded detail, sent as voucher_id when the redeem dialog's OK button is tapped.
     */
    private Integer couponId;
    /**
     * Null until the first successful load. isUnavailable, updateRedeemButton, shareCoupon, the
     * wishlist calls and the exchange click all read it.
     */
    private CnyRewardDetailResponse couponDetail;
    /**
     * Replaced by a new queue on every wishlist or coupon-code call, so the back button's
     * cancelAll reaches only the most recent queue.
     */
    private RequestQueue requestQueue;
    private String voucherCode;

    private ViewPager imagePager;

    private TextView titleText, subTitleText, offerHighlightText, expiryText;

    private HtmlTextView descriptionText, termsText;
    private TextView descriptionLabel, termsLabel;
    private CheckBox descriptionToggle, termsToggle;

    private HtmlTextView locationDetails, toEnjoyText;

    private TextView toEnjoyLabel;
    private CheckBox toEnjoyToggle;

    private LinearLayout contactLayout, highlightLayout;

    private LinearLayout contentLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set true only by a successful 109 activity result. bindCouponDetail then shows the redeem
     * dialog if the flag is still set after updateRedeemButton, which clears it for a redeemed
     * generic offer.
     */
    private boolean pendingRedeemDialog = false;
    /**
     * Set by onCouponClick so that onResume, when this screen returns to the front, writes this
     * screen's tracking name again.
     */
    private boolean needsTrackingRefresh = false;

    private FrameLayout adContainer;

    private ImageView highlightIcon;
    private TextView highlightText;

    private ExchangeDialog exchangeDialog;

    /**
     * Created in bindViews, so loadCouponDetail works only after bindViews has run.
     */
    private GameRepository gameRepository;


    /**
     * For the framework's re-creation; GameActivity shows a new game screen in its place.
     */
    public CouponDetailFragment() {
        // Leaves landingResponse null and rewardId 0, so a screen re-created this way asks for the
        // detail of id 0.
        this(null, 0);
    }

    /**
     * Both values live only in final fields of this instance; nothing is put into the arguments
     * Bundle.
     */
    public CouponDetailFragment(GameCnyLandingPageResponse landingResponse, int rewardId) {
        this.landingResponse = landingResponse;
        this.rewardId = rewardId;
    }

    /**
     * Adds a banner that accepts two sizes and sends targeting values to the ad request as
     * AdMobAdapter network extras. It needs the created view, which is why onViewCreated calls it
     * last.
     */
    private void setupAdBanner() {
        //Ad Banner
        SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(requireContext());
        adContainer = requireView().findViewById(R.id.ad_container_coupon_details);
        AdManagerAdView adView = new AdManagerAdView(requireContext());
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);
        Bundle extras = new Bundle();
        // A missing stored value becomes "". The uid key also becomes "" when the stored id is
        // empty, so neither key is ever given null here.
        extras.putString(Links.meId, sharedPrefs.getString(Links.meId) != null ? sharedPrefs.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid", sharedPrefs.getString(Links.LotameID) != null && !(sharedPrefs.getString(Links.LotameID).equalsIgnoreCase("")) ? sharedPrefs.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdManagerAdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Looks up every view from the inflated layout, sets the three toggles to collapsed and
     * registers this fragment as their listener. bindCouponDetail writes into these fields, so
     * this must run before any load.
     */
    private void bindViews() {

        gameRepository = new GameRepository(requireContext());


        contentLayout = requireView().findViewById(R.id.contentLayout);
        titleText = requireView().findViewById(R.id.couponTitleText);
        subTitleText = requireView().findViewById(R.id.couponSubTitleText);

        phoneText = requireView().findViewById(R.id.phone_number);

        offerHighlightText = requireView().findViewById(R.id.offerPriceText);
        expiryText = requireView().findViewById(R.id.couponExpiryText);
        contactLayout = requireView().findViewById(R.id.contact_layout);
        descriptionLabel = requireView().findViewById(R.id.description_label);
        locationLabel = requireView().findViewById(R.id.location_details_label);
        descriptionText = requireView().findViewById(R.id.description);
        exchangeButton = requireView().findViewById(R.id.exchangeButton);
        shareImageButton = requireView().findViewById(R.id.shareButton);
        termsText = requireView().findViewById(R.id.terms);
        termsLabel = requireView().findViewById(R.id.terms_label);
        progressBar = requireView().findViewById(R.id.progressBar);
        descriptionToggle = requireView().findViewById(R.id.description_and_toggle);
        termsToggle = requireView().findViewById(R.id.terms_and_toggle);
        locationDetails = requireView().findViewById(R.id.location_details);
        toEnjoyText = requireView().findViewById(R.id.to_enjoy);
        toEnjoyLabel = requireView().findViewById(R.id.to_enjoy_label);
        backLayout = requireView().findViewById(R.id.backButton);
        shareButton = requireView().findViewById(R.id.close_coupon);
        toEnjoyToggle = requireView().findViewById(R.id.to_enjoy_toggle);
        contactLabel = requireView().findViewById(R.id.contact_label);
        highlightLayout = requireView().findViewById(R.id.highlight_layout);
        highlightIcon = requireView().findViewById(R.id.highlight_icon);
        highlightText = requireView().findViewById(R.id.highlight_text);

        // The toggles are unchecked before their listener is attached, so this reset does not call
        // onCheckedChanged.
        descriptionToggle.setChecked(false);
        toEnjoyToggle.setChecked(false);
        termsToggle.setChecked(false);
        descriptionToggle.setOnCheckedChangeListener(this);
        termsToggle.setOnCheckedChangeListener(this);
        toEnjoyToggle.setOnCheckedChangeListener(this);
        backLayout.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // phone layout logic
        phoneText.setOnClickListener(view -> {
            // Without CALL_PHONE it requests the permission with code 1001, and
            // onRequestPermissionsResult places the call on grant. The dialled text carries the
            // +65 prefix that bindCouponDetail added.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request permission if not granted
                androidx.core.app.ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.CALL_PHONE},
                        1001);
            } else {
                // Permission already granted, make the call
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText().toString().trim())));
            }
        });

        swipeRefresh = requireView().findViewById(R.id.swipeRefreshContainer2);
        swipeRefresh.setColorSchemeResources(R.color.SWIPE_REFRESH);
        // Stops the spinner at once and reloads. Clearing pendingRedeemDialog first keeps a manual
        // refresh from opening the redeem dialog.
        swipeRefresh.setOnRefreshListener(() -> {
            pendingRedeemDialog = false;
            swipeRefresh.setRefreshing(false);
            loadCouponDetail(rewardId);
        });

        View notifIcon = requireView().findViewById(R.id.menuNotification);
        // The badge icon may be missing from the layout. Tapping it opens notifications only when
        // the host is MainActivity.
        if (notifIcon != null) {
            notifIcon.setOnClickListener(v -> {
                androidx.fragment.app.FragmentActivity act = getActivity();
                if (act instanceof MainActivity) {
                    ((MainActivity) act).openNotifications();
                }
            });
        }
    }

    private boolean isUnavailable() {
        // True if any one of the three flags is set. bindCouponDetail uses it to hide the exchange
        // button.
        return couponDetail.isRedeemed() || couponDetail.isFullyRedeemed() || couponDetail.isExpired();
    }

    /**
     * Posts the loaded id to the wishlist-removal endpoint. Success clears inWishlist and shows a
     * toast; an error logs the error and shows its text.
     */
    private void removeFromWishlist() {
        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("id", couponDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).showProgress(progressBar);
        // method 1 = POST
        com.android.volley.Request request = new com.android.volley.toolbox.JsonObjectRequest(
                1, AppGlobalUrl.BASE_URL + "remove-coupons-wishlist-mobile", jsonparams,
                response -> {
                    ((MainActivity)getActivity()).hideProgress(progressBar);
                    inWishlist = false;
                    Toast.makeText(requireContext(), getResources().getString(R.string.WISHLIST_REMOVED), Toast.LENGTH_SHORT).show();
                },
                error -> {
                    ((MainActivity)getActivity()).hideProgress(progressBar);
                    Log.d("HCT", "removeFromWishlist: " + error);

                    Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The first attempt times out after 15000 ms and one retry is allowed. With multiplier 1.0
        // Volley adds 15000 × 1.0, so the retry waits up to 30000 ms.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        // Each call builds its own queue and keeps only the latest one in requestQueue.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    private void showLoadingFragment() {
        // Puts an InfoFragment over browser_container on the back stack, so Back removes it. It is
        // used only on the offline path, after MainActivity.infoMessage is set.
        loadingFragment = new InfoFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.browser_container, loadingFragment);
        fragmentTransaction.commit();
    }

    private void loadCouponDetail(int id) {
        // The call is asynchronous. The isAdded checks drop any result that arrives after the
        // fragment is detached, because binding and the toast both need requireContext.
        gameRepository.getRewardDetail(id, new ResultCallback<CnyRewardDetailResponse>() {
            @Override
            public void onSuccess(CnyRewardDetailResponse response) {
                if (!isAdded()) {
                    return;
                }
                bindCouponDetail(response);
            }

            @Override
            public void onError(String message) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showLongToast(requireContext(), message);
            }
        });
    }

    /**
     * Wraps images, videos and embedded videos in MediaSources and shows them in the pager.
     * Pull-to-refresh is enabled only while the pager is idle, so a sideways drag is not taken as
     * a refresh.
     */
    private void setupImagePager(List<String> imgUrls, List<String> videoUrls, List<String> videoEmbedded) {

        final MediaSources sources = new MediaSources(imgUrls, videoUrls, videoEmbedded);
        MediaPagerAdapter imagePagerAdapter = new MediaPagerAdapter(sources, getContext());

        imagePager = (ViewPager) requireView().findViewById(R.id.imageSlider);
        imagePager.setAdapter(imagePagerAdapter);

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {
                setSwipeEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page is loaded through the adapter.
                imagePagerAdapter.loadPage(imagePager, position);
            }
        });

        // Stops the host's player when the host is a FragmentHost, then loads page 0 after a
        // delay.
        if (getContext() instanceof com.valnedor.meclub.interfaces.FragmentHost) ((com.valnedor.meclub.interfaces.FragmentHost) getContext()).getPlayer().stop();
        imagePagerAdapter.loadPageWithDelay(imagePager, 0, true);


    }

    private void shareCoupon(String type) {
        // Passes four detail values through validateTrackingValue. The expiry is first converted
        // from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "yyyyMMdd".
        String offerName = MainActivity.validateTrackingValue(couponDetail.getName());
        String offerTitle = MainActivity.validateTrackingValue(couponDetail.getTitle());
        String offerHightlight =  MainActivity.validateTrackingValue(couponDetail.getOfferHightlight());
        String expireDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(couponDetail.getExpireTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
    }

    private void setTrackingScreen() {
        // Stores this screen's name in a static field on MainActivity. It is called at the end of
        // every bind and from onResume after onCouponClick.
        MainActivity.previousPageName = "coupon:coupon-details";
    }

    /**
     * Posts the loaded id to the wishlist-add endpoint. The reply's "responseMessge" text decides
     * whether the "added" toast appears.
     */
    private void addToWishlist () {
        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("id", couponDetail.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        com.android.volley.Request request = new com.android.volley.toolbox.JsonObjectRequest(
                1, AppGlobalUrl.BASE_URL + "add-coupons-wishlist-mobile", jsonparams,
                response -> {
                    boolean alreadyInWishlist = false;
                    try {
                        String message = response.getString("responseMessge");
                        // The message is lowercased before matching, so "Allready" and "allready"
                        // both count. A match suppresses the toast, but inWishlist still becomes
                        // true.
                        alreadyInWishlist = message.toLowerCase().contains("allready");
                    } catch (JSONException e) {
                        Log.e("Error", e.getMessage());
                    } finally {
                        ((MainActivity)getActivity()).hideProgress(progressBar);
                        inWishlist = true;
                        if (!alreadyInWishlist) Toast.makeText(requireContext(), getResources().getString(R.string.WISHLIST_ADDED), Toast.LENGTH_SHORT).show();
                    }

                },
                error -> Toast.makeText(requireContext(), "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(requireContext());
        requestQueue.add(request);
    }


    /**
     * Checks the cases in order, so earlier ones win. Redeemed with tap-to-redeem, expired, or
     * fully redeemed disables the button. A generic offer enables it. Anything else is enabled
     * only when tapToRedeem is set. Example: expired and generic stops at the second check and is
     * disabled.
     */
    private void updateRedeemButton() {
        if (couponDetail.isRedeemed() && tapToRedeem) {
            disableRedeemButton();
        } else if (couponDetail.isExpired()) {
            disableRedeemButton();

        } else if (fullyRedeemed) {
            disableRedeemButton();
        } else if (offerGeneric) {
            if (couponDetail.isRedeemed()) {
                enableRedeemButton();
                // Clearing the flag here, before bindCouponDetail checks it, keeps the redeem
                // dialog from opening for an offer that is already redeemed.
                pendingRedeemDialog = false;
            } else {
                enableRedeemButton();
            }
        } else {
            disableRedeemButton();
            disableRedeemButton();
            if (tapToRedeem) enableRedeemButton();
        }
    }

    private void disableRedeemButton() {
        // Swaps in the disabled background and text colour, and setEnabled(false) stops clicks
        // reaching onClick.
        exchangeButton.setBackground(requireContext().getResources().getDrawable(R.drawable.REDEEM_DISABLED, requireContext().getTheme()));
        exchangeButton.setTextColor(getResources().getColor(R.color.DISABLED_TEXT));
        exchangeButton.setEnabled(false);
    }

    private void bindCouponDetail(CnyRewardDetailResponse response){
        // A null response leaves the previous content and flags as they were. couponDetail is
        // assigned first because every later step reads it.
        if (response != null) {
            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response - has Data");
            couponDetail = response;
            contentLayout.setVisibility(View.VISIBLE);
            couponId = couponDetail.getId();

            setupImagePager(couponDetail.getImgUrl(), couponDetail.getVideoUrl(), couponDetail.getVideoEmbedded());

            titleText.setText(couponDetail.getTitle());
            subTitleText.setText(couponDetail.getSubTitle());
            offerHighlightText.setText(couponDetail.getOfferHightlight());
            // The expiry goes through AppUtils.formatDateLong with "yyyy-MM-dd" as its pattern.
            expiryText.setText("Valid till " + AppUtils.formatDateLong(couponDetail.getExpireTime(), "yyyy-MM-dd"));

            // An unavailable reward has its exchange button hidden. Otherwise the label shows the
            // reward's pineapple cost.
            if (isUnavailable()) {
                exchangeButton.setVisibility(View.GONE);
            } else {
                exchangeButton.setText("Exchange reward with " + couponDetail.getPineapples() + " pineapples");
            }

            // Each block gets its HTML text view, label and toggle. The location block has no
            // toggle.
            AppUtils.setHtmlToTextView(requireContext(), couponDetail.getDescripton(), descriptionText, descriptionLabel, descriptionToggle);
            AppUtils.setHtmlToTextView(requireContext(), couponDetail.getTermAndCondition(), termsText, termsLabel, termsToggle);
            AppUtils.setHtmlToTextView(requireContext(), couponDetail.getLocation(), locationDetails, locationLabel);
            AppUtils.setHtmlToTextView(requireContext(), couponDetail.getToEnjoy(), toEnjoyText, toEnjoyLabel, toEnjoyToggle);

            if (!TextUtils.isEmpty(couponDetail.getContact())) {
                // The stored contact is prefixed with +65. An empty contact hides only the contact
                // label.
                phoneText.setText(String.format("+65%s", couponDetail.getContact()));
            } else {
                contactLabel.setVisibility(View.GONE);
            }

            // The whole contact block is hidden only when both the contact and the location are
            // empty.
            if (TextUtils.isEmpty(couponDetail.getContact()) && TextUtils.isEmpty(couponDetail.getLocation())) {
                contactLayout.setVisibility(View.GONE);
            }

            // highlight bar logic
            if (couponDetail.getHighlightStyle() != null && !couponDetail.getHighlightStyle().isEmpty()
                    && !couponDetail.isRedeemed() && !couponDetail.isExpired() && !couponDetail.isFullyRedeemed()) {
                switch (couponDetail.getHighlightStyle()) {
                    case "going-fast":
                        highlightLayout.setVisibility(View.VISIBLE);
                        highlightLayout.setBackgroundResource(R.color.HIGHLIGHT_HOT_BG);
                        highlightIcon.setVisibility(View.VISIBLE);
                        highlightIcon.setImageResource(R.drawable.ICON_GOING_FAST);
                        break;
                    case "ending-soon":
                        highlightLayout.setVisibility(View.VISIBLE);
                        highlightLayout.setBackgroundResource(R.color.HIGHLIGHT_HOT_BG);
                        highlightIcon.setVisibility(View.VISIBLE);
                        highlightIcon.setImageResource(R.drawable.ICON_ENDING_SOON);
                        break;
                    case "new":
                        highlightLayout.setVisibility(View.VISIBLE);
                        highlightLayout.setBackgroundResource(R.color.HIGHLIGHT_NEW_BG);
                        highlightIcon.setVisibility(View.GONE);
                        break;
                    default:
                        highlightLayout.setVisibility(View.GONE);
                        break;
                }

                // A null highlight text shows as empty rather than the text "null".
                highlightText.setText(couponDetail.getHighlightText() != null ? couponDetail.getHighlightText() : "");

            } else {
                highlightLayout.setVisibility(View.GONE);
            }

            // The line count is known only after layout, so both checks are posted to run later. A
            // toggle is shown only above 3 lines, the same limit setTextExpanded uses when
            // collapsed.
            descriptionText.post(() -> {
                if (descriptionText.getLineCount() > 3) {
                    descriptionToggle.setVisibility(View.VISIBLE);
                } else {
                    descriptionToggle.setVisibility(View.GONE);
                }
            });
            termsText.post(() -> {
                if (termsText.getLineCount() > 3) {
                    termsToggle.setVisibility(View.VISIBLE);
                } else {
                    termsToggle.setVisibility(View.GONE);
                }
            });

            // The wishlist state is taken from isOfferGeneric, not from a separate wishlist field.
            if (couponDetail.isOfferGeneric()) {
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getAvailableWishlist");
                inWishlist = true;
            } else
                inWishlist = false;

            fullyRedeemed = couponDetail.isFullyRedeemed();
            tapToRedeem = couponDetail.isTapToRedeem();
            offerGeneric = couponDetail.isOfferGeneric();
            updateRedeemButton();

            // The dialog opens only after a 109 result, for an offer that is generic and not
            // tap-to-redeem. OK dismisses it and requests a code for couponId; the other two
            // buttons only dismiss it.
            if (pendingRedeemDialog && !tapToRedeem && offerGeneric) {
                Dialog dialog = new Dialog(requireContext());
                dialog.requestWindowFeature(1);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.DIALOG_REDEEM_COUPON);
                Button btnOk = dialog.findViewById(R.id.buttonOk);
                Button btnLater = dialog.findViewById(R.id.buttonNo);
                ImageButton btnClose = dialog.findViewById(R.id.closeDialogButton);
                btnOk.setOnClickListener(v -> {
                    dialog.dismiss();
                    requestCouponCode(couponId);
                });
                btnLater.setOnClickListener(v -> dialog.dismiss());
                btnClose.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }

            setTrackingScreen();
        }
    }

    private void enableRedeemButton() {
        // Swaps in the enabled background and turns clicks back on.
        exchangeButton.setBackground(requireContext().getResources().getDrawable(R.drawable.REDEEM_ENABLED, requireContext().getTheme()));
        exchangeButton.setTextColor(getResources().getColor(R.color.DISABLED_TEXT));
        exchangeButton.setEnabled(true);
    }


    private void setSwipeEnabled(boolean enabled) {
        // swipeRefresh is assigned in bindViews, and the check avoids a null call if a pager
        // callback arrives before that.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(enabled);
        }
    }

    private void setTextExpanded(boolean isExpanded, TextView currentText) {
        // Collapsed text shows 3 lines, expanded text has no limit.
        if (isExpanded) {
            currentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            currentText.setMaxLines(3);
        }
    }

    /**
     * Posts voucher_id and reads voucher_code from the reply. If the code contains any of the
     * three redeemed phrases, the button is disabled. A missing key is only logged, and the button
     * stays as it was.
     */
    private void requestCouponCode(int id){
        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("voucher_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        com.android.volley.Request request = new com.android.volley.toolbox.JsonObjectRequest(
                1, AppGlobalUrl.BASE_URL + "get_coupon", jsonparams,
                response -> {
                    try {
                        voucherCode = response.getString("voucher_code");

                        if (voucherCode.contains("Redeemed") || voucherCode.contains("Already redeemed") || voucherCode.contains("Fully redeemed")) {

                            disableRedeemButton();

                        }
                    } catch (JSONException e) {
                        Log.i("HCT", "getCouponCode: " + e.getMessage());
                        e.printStackTrace();
                    }
                },
                error -> {

                }) {
            @Override
            public Map<String, String> getHeaders() {
                // create HashMap to store headers
                HashMap<String, String> params = new HashMap< >();


                return params;
            }
        };

        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(requireContext());
        requestQueue.add(request);
    }

    @Override
    public void onCardsUpdated() {
        View notifIcon = requireView().findViewById(R.id.menuNotification);
        TextView badgeTextView = requireView().findViewById(R.id.badge_textview);
        NotificationsUtil.setNotificationCount(getContext(), notifIcon, badgeTextView);
    }

    @Override
    public void onCouponClick(int couponId) {
        needsTrackingRefresh = true;
        Fragment couponDetailFragment = new CouponDetailFragment(landingResponse, rewardId);
        couponDetailFragment.setArguments(new Bundle());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.browser_container, couponDetailFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishlist();
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            pendingRedeemDialog = true;
            loadCouponDetail(rewardId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.hideBottomBar();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle's label follows its checked state. The toggle's id then picks which text
        // block expands or collapses.
        if (buttonView.isChecked()) buttonView.setText(getResources().getString(R.string.COLLAPSE_TEXT));
        else buttonView.setText(getResources().getString(R.string.EXPAND_TEXT));
        int id = buttonView.getId();
        if (id == R.id.description_and_toggle) {
            setTextExpanded(buttonView.isChecked(), descriptionText);
        } else if (id == R.id.terms_and_toggle) {
            setTextExpanded(buttonView.isChecked(), termsText);
        } else if (id == R.id.to_enjoy_toggle) {
            setTextExpanded(buttonView.isChecked(), toEnjoyText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            getActivity().onBackPressed();
            if (requestQueue != null) {
                requestQueue.cancelAll(requireContext());
            }
        } else if (id == R.id.close_coupon) {
            shareCoupon("Share");
        } else if (id == R.id.exchangeButton) {

            // pineapple logic
            if (landingResponse.getPineapples() < couponDetail.getPineapples()) {
                new MessageDialog(
                        requireContext(),
                        "You do not have \nsufficient pineapples \nto do the exchange.",
                        new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }
                ).show();
            } else {
                exchangeDialog = new ExchangeDialog(
                        requireContext(),
                        rewardId,
                        newScore -> {
                            // The value ExchangeDialog passes back is subtracted from the cached
                            // balance. Example: 50 − 20 leaves 30 for the next comparison.
                            landingResponse.setPineapples(landingResponse.getPineapples() - newScore);

                            new MessageDialog(
                                    requireContext(),
                                    "Congratulations!\nReward exchanged successfully.\nYou can view the reward in your \u201cCoupons\u201d tab.",
                                    new MessageDialog.MessageDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Confirming the success message unwinds the back
                                            // stack to this screen's tag.
                                            ScreenTracker.popBackStackTo(requireActivity(), FRAGMENT_TAG);
                                        }
                                    }
                            ).show();
                        }
                );

                exchangeDialog.show();
            }
        } else if (id == R.id.shareButton) {
            shareCoupon("Share");
        } else if (id == R.id.wishlist_text_button) {
            // The choice is made from inWishlist as it is before the request, and the request
            // changes it only on success.
            shareCoupon(inWishlist ? getResources().getString(R.string.REMOVE_FROM_WISHLIST) : getResources().getString(R.string.ADD_TO_WISHLIST));
            if (!inWishlist) addToWishlist();
            else removeFromWishlist();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates without attaching to the parent. Views are looked up later, in onViewCreated
        // through bindViews.
        return inflater.inflate(R.layout.FRAGMENT_COUPON_DETAIL, parent, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the 1001 code used by the phone click and dials only when the first result is a
        // grant.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText().toString().trim())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume. The tracking name is set again only once
        // onCouponClick has pushed another screen.
        if (needsTrackingRefresh) {
            setTrackingScreen();
        }

        View notifIcon = requireView().findViewById(R.id.menuNotification);
        TextView badgeTextView = requireView().findViewById(R.id.badge_textview);
        NotificationsUtil.setNotificationCount(getContext(), notifIcon, badgeTextView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because loading and binding use its fields. On the offline
        // path the static info message is set before the InfoFragment is added.
        bindViews();
        if (AppUtils.isNetworkAvailable(requireContext())) {
            pendingRedeemDialog = false;
            loadCouponDetail(rewardId);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            showLoadingFragment();
        }

        setupAdBanner();

        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- onViewCreated -- End");
    }
}
