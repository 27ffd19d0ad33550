/*
 * Shows the detail screen for one coupon or ticket offer. It posts the coupon id to the backend
 * and parses the reply into a DataCouponDetail. From that it fills the text sections, media pager,
 * similar-offer list and ad banner, then copies the offer's flags into fields that drive the
 * single action button. Taps on that button branch by login state and offer kind into Auth0 login,
 * a ticket ballot dialog, an outlet picker, a PIN-confirmed tap-to-redeem request or a coupon-code
 * request, and each confirmed change reloads the detail so the button state comes from the server
 * again. All requests go through Volley with the stored access token as a header and are stored in
 * the shared requestQueue field. couponDetail must be loaded before any button, tracking or dialog
 * method runs, because they read it directly.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui.CouponAdapter;
import app.ui.MediaSources;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.AdSize;
import com.auth0.android.callback.Callback;
import app.carousel.MediaPagerAdapter;
import androidx.core.content.ContextCompat;
import com.valnedor.meclub.webservices.Links;
import com.auth0.android.authentication.AuthenticationException;
import com.valnedor.meclub.interfaces.FragmentHost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.coupon.ui.OutletAdapter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import app.util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.auth0.android.jwt.JWT;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.braze.Braze;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.model.modelCoupon.CouponDetailAPI;
import com.valnedor.meclub.model.modelCoupon.CouponOutletDetail;
import com.valnedor.meclub.model.modelCoupon.CouponOutletDetailAPI;
import com.valnedor.meclub.model.modelCoupon.DataCouponDetail;
import com.valnedor.meclub.model.modelCoupon.RedeemedCouponAPI;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The fragment is its own click, checkbox, similar-coupon and notification-badge listener, so
 * onClick and onCheckedChanged tell the source apart by view id instead of each view having its
 * own listener object.
 */
public class CouponDetailFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, CouponAdapter.OnCouponClickListener, SignUpActivity.SignUpListener,
        NotificationsUtil.NotificationBadgeListener {

    private View rootView;
    /**
     * Only a starting value: onViewCreated always overwrites it with the "coupon_details_id"
     * argument before any request uses it.
     */
    private int couponId = 39;
    private HtmlTextView descriptionHtml, termsHtml, toEnjoyHtml;
    private LinearLayout contentLayout,contactLayout;
    private TextView offerHighlightText, dateText, contactText, descriptionText, descriptionLabel, termsLabel,
            toEnjoyLabel, locationText, locationLabel, contactLabel;
    private TextView similarTitle, titleText, offerNameText,validUpToText;
    ImageView shareButton;
    /**
     * These flags mirror couponDetail and are copied in parseCouponDetail just before
     * updateActionButton reads them. codeRevealed is the exception: it is set when a voucher code
     * is shown and cleared on refresh or after a redeem, and while it is set the next
     * action-button tap copies the code instead of asking for a new one.
     */
    private boolean wishlisted, limitAccount, userHasCoupon, fullyRedeemed, tapToRedeem,
            offerGeneric, offerUnique, codeRevealed, alreadyRedeemed, redeemed, ticketPairStyle, ticketOffer;
    private ImageView validUpToIcon;
    private Button wishlistButton, actionButton;
    private LinearLayout ticketQrLayout;
    private List<String> imageUrls;
    private HtmlTextView ticketMessageView;
    private LinearLayout highlightLayout;
    private ImageView highlightIcon;
    private ImageButton shareIconButton;
    private TextView highlightText;
    private Context context;
    private ViewPager imagePager;

    private androidx.recyclerview.widget.RecyclerView similarList;
    private CouponAdapter similarAdapter;

    private RelativeLayout backLayout;
    private CheckBox descriptionToggle, termsToggle, toEnjoyToggle;
    private ProgressBar progressBar;
    private NestedScrollView scrollView;
    private SharedPreferencesHelper prefs;

    private List<Coupon> similarCoupons;
    private RequestQueue requestQueue;
    /**
     * ticketStatus and ticketCode start as empty strings, so the isEmpty and equals checks on them
     * work before any detail has been parsed. After a load they hold whatever the detail returned.
     */
    private String voucherCode, shareLink, ticketStatus = "", ticketCode = "", ticketTrackingUrl;
    /**
     * ticketUserLimit is the upper bound for the ballot quantity. couponDetailId is the id from
     * the parsed detail and is sent as voucher_id when a coupon code is requested.
     */
    private Integer ticketUserLimit = 0, couponDetailId;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set in parseCouponDetail from ticketPairStyle: "Present to Staff"/"Validated" for pair-style
     * offers, otherwise "Tap to Redeem"/"Redeemed".
     */
    private String redeemLabel = "", redeemedLabel = "";
    /**
     * loadAfterLogin marks a reload that follows a login, so parseCouponDetail goes straight on
     * into the redeem or code dialog. openedFromSimilar becomes true once this screen has pushed
     * another detail screen and is never set back to false in this class, so every later onResume
     * sends the view tracking again.
     */
    private boolean loadAfterLogin = false, openedFromSimilar = false;

    private Dialog outletsDialog;

    private DataCouponDetail couponDetail;
    /**
     * Index into couponDetail.getOutlets() that showPartnerCodeDialog reads. The outlet picker
     * sets it, and loadCouponDetail resets it to 0, so a coupon with a single outlet always uses
     * the first entry.
     */
    private int selectedOutlet = 0;
    private InfoFragment errorFragment;
    private FrameLayout adContainer;
    /**
     * Kept as a field, so it survives between openings of the ballot dialog and a quantity chosen
     * earlier is shown again. The dialog's buttons keep it between 1 and ticketUserLimit.
     */
    private int ballotQuantity = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because initViews, loadAd and the later binding methods all look up
        // their views through it rather than through getView().
        rootView = inflater.inflate(R.layout.couponDetailLayout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // initViews must run first. It sets context and prefs, which the network check,
        // loadCouponDetail and loadAd all use.
        initViews();

        // getArguments() must carry this int. onCouponClick opens new detail screens this way, and
        // a fragment created without a bundle would throw here.
        couponId = getArguments().getInt("coupon_details_id");

        // Online path: loadAfterLogin is cleared so this first load only shows the screen and
        // opens no redeem dialog by itself.
        if (AppUtils.isNetworkAvailable(context)) {
            loadAfterLogin = false;
            loadCouponDetail(couponId);
            AppUtils.checkStatusForWishlist(context, wishlistButton,prefs);
        } else {
            // Offline path: shows the popup, leaves an error text in MainActivity.infoMessage,
            // pops this screen and pushes an InfoFragment. loadAd below still runs in both
            // branches.
            AppUtils.showNoNetworkPopup(getActivity());

            MainActivity.infoMessage = "No network connection";

            getActivity().onBackPressed();

            showErrorFragment();
        }

        loadAd();

        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- onViewCreated -- End");

    }

    /***
     * Implement Tracking
     */

    private void trackAction(String ctaText) {
        // Builds the analytics label from four cleaned parts joined by colons: name, subtitle,
        // detail, and the expiry reformatted from the yyyy-MM-dd'T'HH:mm:ss pattern to yyyyMMdd.
        // The category depends on ticketOffer, which stays false until a detail has been parsed.
        // ctaText is the visible button or toggle text that was tapped.
        String category = ticketOffer ? "tickets:ticket-details" : "coupons:coupon-details";
        String name = MainActivity.validateTrackingValue(couponDetail.getName());
        String detail = MainActivity.validateTrackingValue(couponDetail.getSubTitle());
        String category2 = MainActivity.validateTrackingValue(couponDetail.getDetail());
        String category3 = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(couponDetail.getExpireTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));

        int id = couponId;
        String label = name + ":" + detail + ":" + category2 + ":" + category3;
        MainActivity.trackEventAnalytics(id, name, "", category, label, "NA:NA:NA",
                "NA:NA:NA", ctaText, prefs);
    }

    private void trackDetailView() {
        // Reports a content view with the publish date as yyyyMMdd and the page name left by the
        // previous screen. It then stores this page's own name in MainActivity.previousPageName,
        // so a second call, such as the one from onResume, passes this page as its source unless
        // another screen has changed the value in between.
        String date = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(couponDetail.getPublishDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String name = MainActivity.validateTrackingValue(couponDetail.getName());

        String event;

        if (ticketOffer) {
            event = "tickets:ticket-details";
            MainActivity.trackContentAnalytics(couponId, name, date,
                    event, MainActivity.previousPageName, "tickets",
                    "Detail Page", prefs);
        } else {
            event = "coupons:coupon-details";
            int id = couponId;
            String previousPageName = MainActivity.previousPageName;
            String category = "coupon";
            MainActivity.trackContentAnalytics(id, name, date,
                    event, previousPageName, category,
                    "Detail Page", prefs);
        }

        MainActivity.previousPageName = MainActivity.getContentPageName(event, couponId, name, date);
    }

    /***
     * End Tracking
     */

    private void updateActionButton() {

        // A non-empty SSO id counts as logged in. For logged-in users the order of checks is:
        // redeemed tap-to-redeem, then expiry, then ticket state, then coupon state, and the first
        // match decides. Example: a tap-to-redeem coupon the server marks redeemed shows
        // redeemedLabel, disabled, even if it has also expired, because that check returns first.
        if (!prefs.getString(Links.SSO_ID).isEmpty()) {
            if(couponDetail.isRedeemed()&& tapToRedeem){
                setButtonDisabled();
                actionButton.setText(redeemedLabel);
                return;
            }
            if(couponDetail.isExpired()){
                // On expiry a ticket that already has a status shows that status instead of
                // "Expired", so a user who took part in a ballot still sees the result after the
                // event.
                if(ticketStatus.isEmpty()) {
                    setButtonDisabled();
                    actionButton.setText("Expired");
                    return;
                }
                else {
                    actionButton.setText(ticketStatus);
                    setButtonDisabled();
                    return;
                }
            }
                // A ticket with no status yet can be balloted, or bought when ticketTrackingUrl is
                // non-empty; ticketTrackingUrl must be non-null here. A "Successful" status on a
                // tap-to-redeem ticket turns the button back into an enabled redeem button, and
                // any other status is shown as disabled text.
                if (ticketOffer) {
                    if (ticketStatus.isEmpty()) {
                        if (fullyRedeemed) {
                            actionButton.setText("Fully Balloted");
                            setButtonDisabled();
                        } else {
                            if(ticketTrackingUrl.isEmpty()){
                                actionButton.setText("Ballot");
                            }else{
                                actionButton.setText("Buy now");
                            }
                            setButtonEnabled();
                        }
                    } else {
                        if (tapToRedeem && ticketStatus.equals("Successful")) {
                            actionButton.setText(redeemLabel);
                            setButtonEnabled();
                        } else {
                            actionButton.setText(ticketStatus);
                            setButtonDisabled();
                        }
                    }
                } else {
                    if (fullyRedeemed) {
                        setButtonDisabled();
                        actionButton.setText("Fully Redeemed");
                    } else {
                        // Generic or unique code offers show the stored voucher code once the
                        // server marks them redeemed, and set codeRevealed so the next tap copies
                        // the code instead of requesting another.
                        if (offerGeneric || offerUnique) {
                            if (couponDetail.isRedeemed()) {
                                String voucherCode = (couponDetail.getVoucherCode() != null) ? couponDetail.getVoucherCode() : "";
                                actionButton.setText(voucherCode);
                                setButtonEnabled();
                                codeRevealed = true;
                                loadAfterLogin = false;
                            } else {
                                actionButton.setText("Get Coupon Code");
                                setButtonEnabled();
                            }
                        } else if (userHasCoupon) {
                            setButtonDisabled();
                            actionButton.setText("Redeemed");
                        } else {
                            // Both checks can match. A limit-account coupon that is also
                            // tap-to-redeem ends enabled with redeemLabel, because the second
                            // block runs after the first. When neither matches, the button keeps
                            // its earlier text and state.
                            if (limitAccount) {
                                setButtonDisabled();
                                actionButton.setText("Redeemed");
                            }

                            if (tapToRedeem) {
                                setButtonEnabled();
                                actionButton.setText(redeemLabel);
                            }
                        }
                    }
                }

        } else {
            // Logged-out users see only the expired, fully redeemed, ballot/buy, redeem or
            // get-code states. onClick sends taps on an enabled button to login, or to the
            // tracking URL for a buy-now ticket.
            if(couponDetail.isExpired()){
                setButtonDisabled();
                actionButton.setText("Expired");
                return;
            }
            if (fullyRedeemed) {
                setButtonDisabled();
                actionButton.setText(ticketOffer ? "Fully Balloted" : "Fully Redeemed");
                return;
            }

            if (ticketOffer) {
                if (ticketStatus.isEmpty()) {
                    if(ticketTrackingUrl.isEmpty()){
                        actionButton.setText("Ballot");
                    }else{
                        actionButton.setText("Buy now");
                    }
                    setButtonEnabled();
                } else {
                    actionButton.setText(ticketStatus);
                    setButtonDisabled();
                }
                return;
            }

            if (tapToRedeem) {
                setButtonEnabled();
                actionButton.setText(redeemLabel);
                return;
            }

            if (offerGeneric || offerUnique) {
                actionButton.setText("Get Coupon Code");
                setButtonEnabled();
            }

        }
    }

    private void setButtonDisabled(){
        // Changes only the background, text colour and enabled state; every caller sets the text
        // itself, before or after this call.
        actionButton.setBackground(context.getResources().getDrawable(R.drawable.buttonDisabledBackground,
                context.getTheme()));
        actionButton.setTextColor(getResources().getColor(R.color.buttonTextColor));
        actionButton.setEnabled(false);
    }
    private void setButtonEnabled(){
        actionButton.setBackground(context.getResources().getDrawable(R.drawable.buttonEnabledBackground,context.getTheme()));
        actionButton.setTextColor(getResources().getColor(R.color.buttonTextColor));
        actionButton.setEnabled(true);
    }


    private void setRefreshEnabled(boolean enabled) {
        // Guards against a null swipeRefresh. The pager listener calls this on every scroll-state
        // change.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(enabled);
        }
    }

    private void toggleMaxLines(boolean state, TextView target) {
        // The collapsed limit of three lines matches the checks in parseCouponDetail, which show a
        // toggle only for text longer than three lines.
        if (state) {
            target.setMaxLines(Integer.MAX_VALUE);
        } else {
            target.setMaxLines(3);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tracked text names the action the user just took: checking the box was "Show more"
        // and relabels it to show less. initViews leaves the boxes unchecked, so this only runs on
        // user taps.
        if (buttonView.isChecked()) {
            buttonView.setText(getResources().getString(R.string.showLessLabel));
            trackAction("Show more");
        } else {
            buttonView.setText(getResources().getString(R.string.showMoreLabel));
            trackAction("Show less");
        }
        int viewId = buttonView.getId();
        if (viewId == R.id.descriptionToggle) {
            toggleMaxLines(buttonView.isChecked(), descriptionHtml);
        } else if (viewId == R.id.termsToggle) {
            toggleMaxLines(buttonView.isChecked(), termsHtml);
        } else if (viewId == R.id.toEnjoyToggle) {
            toggleMaxLines(buttonView.isChecked(), toEnjoyHtml);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Back pops the screen, then cancels every request still in the queue held by
        // requestQueue.
        if (vId == R.id.backLayout) {
            getActivity().onBackPressed();
            if (requestQueue != null)
                requestQueue.cancelAll(request -> true);
        } else if (vId == R.id.shareButton) {
            trackAction("Share");
            // The share button goes through AppUtils.shareOnSocialMedia, while shareIconButton
            // below uses the plain system chooser; both share shareLink.
            AppUtils.shareOnSocialMedia(context, "MeClub",shareLink);
        } else if (vId == R.id.actionButton) {
            trackAction(actionButton.getText().toString());
            // Logged-out taps: a ticket with a tracking URL opens that URL without login. Anything
            // else starts login, and after a successful login the detail reloads with
            // loadAfterLogin set, so the matching redeem dialog opens without a second tap.
            if (prefs.getString(Links.SSO_ID).isEmpty()) {
                if (couponDetail.isTicketOffer() && !couponDetail.getTicketTrackingUrl().isEmpty()) {
                    openTrackingUrl();
                } else {
                    loginWithAuth0(false);
                }
            } else {
                // Logged-in ticket taps: no status opens the ballot dialog, and a "Successful"
                // tap-to-redeem ticket opens the PIN dialog; any other status does nothing.
                if (ticketOffer) {
                    if (ticketStatus.isEmpty()) {
                        showTicketBallotDialog();
                    } else {
                        if (couponDetail.isTapToRedeem() && ticketStatus.equals("Successful")) {
                            showPartnerCodeDialog();
                        }
                    }
                } else {
                    if (couponDetail.isTapToRedeem()) {
                        // One outlet goes straight to the PIN dialog with selectedOutlet still 0,
                        // and several outlets open the picker first. A null or empty outlet list
                        // makes the tap do nothing.
                        if (couponDetail.getOutlets() != null && couponDetail.getOutlets().size() > 0) {
                            if (couponDetail.getOutlets().size() == 1) {
                                showPartnerCodeDialog();
                            } else {
                                showOutletsDialog();
                            }
                        }
                    } else {
                        // The first tap on a code offer asks for confirmation and then requests a
                        // code. Once codeRevealed is set, the tap copies voucherCode to the
                        // clipboard instead, and nothing happens if voucherCode is empty.
                        if (!codeRevealed) {
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.couponCodeDialog);

                            Button confirmButton = ((Button) dialog.findViewById(R.id.confirmButton));
                            Button cancelButton = ((Button) dialog.findViewById(R.id.cancelButton));
                            ImageButton closeButton = ((ImageButton) dialog.findViewById(R.id.closeButton));

                            confirmButton.setOnClickListener(view -> {
                                dialog.dismiss();
                                requestCouponCode(couponDetailId);
                            });

                            cancelButton.setOnClickListener(view -> dialog.dismiss());

                            closeButton.setOnClickListener(view -> dialog.dismiss());

                            dialog.show();
                        } else {
                            if (!TextUtils.isEmpty(voucherCode)) {
                                AppUtils.copyTextToClipboard(context, voucherCode);
                                Toast.makeText(context, "Coupon code copied.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        } else if (vId == R.id.shareIconButton) {
            trackAction("Share");
            shareText(shareLink);
        } else if (vId == R.id.wishlistButton) {
            // The tracked text is the label for the state before the toggle. Logged-out users log
            // in in wishlist mode, which adds the item right after login instead of reloading the
            // detail.
            String ctaText = wishlisted ? getResources().getString(R.string.wishlistedLabel) : getResources().getString(R.string.wishlistLabel);
            trackAction(ctaText);
            if (!prefs.getString(Links.SSO_ID).equals("")) {
                if (!wishlisted) {
                    addToWishlist();
                } else {
                    removeFromWishlist();
                }
            } else {
                loginWithAuth0(true);
            }
        }
    }

    private void openTrackingUrl() {
        // A null or empty URL leaves the tap without effect.
        if(!TextUtils.isEmpty(ticketTrackingUrl)) {
            AppUtils.launch_webview_dialouge(getActivity(), ticketTrackingUrl);
        }
    }

    public void showPartnerCodeDialog() {
        // Fetches the chosen outlet's partner code and images, then shows the PIN dialog. A
        // spinner that touches outside cannot dismiss covers the screen until a reply or error
        // arrives. The outlet is couponDetail.getOutlets() at selectedOutlet, so the list must
        // reach that index; a null outlet id is sent as an empty string.
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode");

        String outletId = "";
        if (couponDetail.getOutlets().get(selectedOutlet).getId() != null) {
            outletId = couponDetail.getOutlets().get(selectedOutlet).getId().toString();
        }

        JSONObject bodyParams = new JSONObject();
        try {
            // Newlines are removed from the stored SSO id before it is sent, just as getHeaders
            // removes them from the token.
            bodyParams.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            bodyParams.put("voucher_id", couponDetail.getId());
            bodyParams.put("outlet_id", outletId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> outletDetailRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "outletDetails", bodyParams, response -> {
            if (progress != null && progress.isShowing())
                progress.cancel();

            Gson parser = new Gson();
            CouponOutletDetailAPI outletDetailAPI = parser.fromJson(response.toString(),
                    CouponOutletDetailAPI.class);

            // A reply that parses but carries no outlet detail only closes the spinner and shows
            // nothing.
            if (outletDetailAPI != null && outletDetailAPI.getCouponOutletDetail() != null) {
                showOutletDetailDialog(outletDetailAPI.getCouponOutletDetail());
            }

            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- complete call");
        }, error -> {

            if (progress != null && progress.isShowing())
                progress.cancel();

            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- Error");

            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", error.getMessage() + "");
            }

            // The user sees the message AppUtils derives from the Volley error; the raw message
            // goes only to Logcat and the app log.
            Toast.makeText(context, AppUtils.volleyErrorMessage(error), Toast.LENGTH_SHORT).show();
        }) {
            @Override

            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = prefs.getString(Links.ACCESS_TOKEN);

                headers.put("accesstoken", (token != null) ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Every request here uses this policy: a 15000 ms timeout with Volley's default retry
        // count and backoff multiplier. A new queue is created per request and stored in
        // requestQueue, and the cancelAll calls in onClick and onDetach act on the queue stored
        // there at that moment.
        outletDetailRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(outletDetailRequest);

    }

    /**
     * Kept as a field so the close handler of redeemCoupon's message dialog can dismiss the PIN
     * dialog after a confirmed redeem.
     */
    private Dialog outletDialog;

    public void showOutletDetailDialog(CouponOutletDetail result) {

        // Overriding dispatchTouchEvent hides the soft keyboard on any touch inside the dialog
        // while a view has focus, then passes the touch on as usual.
        outletDialog = new Dialog(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return super.dispatchTouchEvent(ev);
            }
        };

        outletDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back and outside taps leave it open; only Cancel or a confirmed
        // redeem closes it.
        outletDialog.setCancelable(false);
        outletDialog.setContentView(R.layout.outletDetailDialog);
        outletDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button confirmButton = ((Button) outletDialog.findViewById(R.id.confirmButton));
        Button cancelButton = ((Button) outletDialog.findViewById(R.id.cancelButton));

        TextView couponName = (TextView) outletDialog.findViewById(R.id.outletCouponName);
        TextView couponSubTitle = (TextView) outletDialog.findViewById(R.id.outletCouponSubtitle);
        TextView outletName = (TextView) outletDialog.findViewById(R.id.outletName);
        outletName.setVisibility(View.VISIBLE);
        TextView outletLocation = (TextView) outletDialog.findViewById(R.id.outletLocation);
        TextView wrongPIN = (TextView) outletDialog.findViewById(R.id.wrongPinText);
        wrongPIN.setVisibility(View.GONE);

        couponName.setText(couponDetail.getName());
        couponSubTitle.setText(couponDetail.getDetail());

        String outletNameText = result.getName();

        // The outlet name line is shown only when the reply has a non-empty name.
        if (outletNameText != null && !outletNameText.isEmpty()) {
            outletName.setText(outletNameText);
        } else {
            outletName.setVisibility(View.GONE);
        }

        AppUtils.getTypefaceFromFonts(context, couponSubTitle,
                AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, outletLocation,
                AppUtils.FontStyle.OPEN_SANS);

        EditText digit1 = (EditText) outletDialog.findViewById(R.id.pinDigit1);
        EditText digit2 = (EditText) outletDialog.findViewById(R.id.pinDigit2);
        EditText digit3 = (EditText) outletDialog.findViewById(R.id.pinDigit3);
        EditText digit4 = (EditText) outletDialog.findViewById(R.id.pinDigit4);

        LinearLayout pinCodeLayout = outletDialog.findViewById(R.id.pinCodeLayout);
        pinCodeLayout.setVisibility(View.VISIBLE);

        ImageView qrcodeImageView = outletDialog.findViewById(R.id.qrCodeImage);
        qrcodeImageView.setVisibility(View.GONE);

        // Each image appears only when its Base64 text decodes without error and is not blank;
        // otherwise the view stays gone, and a reply without images shows just the PIN boxes.
        byte[] imageByteArray = decodeBase64(result.getQrcodeImage());

        if (imageByteArray != null && !StringUtils.isBlank(result.getQrcodeImage())) {
            qrcodeImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageByteArray)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.placeholderImage)
                            .error(R.drawable.placeholderImage))
                    .into(qrcodeImageView);
        }

        ImageView barcodeImageView = outletDialog.findViewById(R.id.barcodeImage);
        barcodeImageView.setVisibility(View.GONE);

        byte[] barcodeImageByteArray = decodeBase64(result.getBarcodeImage());

        if (barcodeImageByteArray != null && !StringUtils.isBlank(result.getBarcodeImage())) {
            barcodeImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(barcodeImageByteArray)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.placeholderImage)
                            .error(R.drawable.placeholderImage))
                    .into(barcodeImageView);
        }

        // Each PIN box moves focus forward on input and back on deletion
        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so typing a digit (count 1)
                // moves focus on. The first box has no box before it, so a deletion here is
                // ignored.
                if (count == 1)
                    digit2.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the digit (count 0) moves focus back to the previous box, and typing
                // one moves it forward.
                if (count == 0)
                    digit1.requestFocus();
                else if (count == 1)
                    digit3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0)
                    digit2.requestFocus();
                else if (count == 1)
                    digit4.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box only moves back on deletion; after the fourth digit focus stays
                // here so Confirm can be tapped.
                if (count == 0)
                    digit3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmButton.setOnClickListener(view -> {
            trackAction("Confirm");
            // The PIN is the four boxes joined in order. Example: boxes "1", "2", "", "" give
            // "12", which is not empty but is not 4 characters, so "Invalid Code" appears. Four
            // empty boxes give "", which takes the barcode path below.
            String pin = digit1.getText().toString() + digit2.getText().toString()
                    + digit3.getText().toString() + digit4.getText().toString();
            if (!pin.isEmpty()) {
                String partnerCode = result.getPartnerCode() != null ? result.getPartnerCode() :
                        "";
                // The typed PIN is lowercased and must equal the partner code exactly as received;
                // a null partner code becomes "" and never matches a 4-character PIN. On success,
                // couponId, the PIN, and this reply's outlet id and barcode go to redeemCoupon.
                if (pin.length() == 4 && pin.toLowerCase().equals(partnerCode)) {
                    wrongPIN.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(getActivity());
                    redeemCoupon(couponId, pin, result.getId(), result.getBarcode());
                } else {

                    final Dialog errorDialog = new Dialog(context);
                    errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    errorDialog.setCancelable(true);
                    errorDialog.setContentView(R.layout.errorDialog);
                    errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button okButton = ((Button) errorDialog.findViewById(R.id.okButton));
                    okButton.setOnClickListener(view1 -> {
                        if (errorDialog != null && errorDialog.isShowing())
                            errorDialog.cancel();
                    });

                    ((TextView) errorDialog.findViewById(R.id.errorMessageText)).setText("Invalid Code");

                    errorDialog.show();
                }
            } else {
                // With no PIN typed, the redeem goes ahead with an empty partner code when the
                // outlet reply carries a barcode; otherwise the user is asked for the passcode.
                // getBarcode must be non-null here.
                if (!result.getBarcode().isEmpty()) {
                    wrongPIN.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(getActivity());
                    redeemCoupon(couponId, "", result.getId(), result.getBarcode());
                } else {
                    final Dialog errorDialog = new Dialog(context);
                    errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    errorDialog.setCancelable(true);
                    errorDialog.setContentView(R.layout.errorDialog);
                    errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button okButton = ((Button) errorDialog.findViewById(R.id.okButton));
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (errorDialog != null && errorDialog.isShowing())
                                errorDialog.cancel();
                        }
                    });

                    ((TextView) errorDialog.findViewById(R.id.errorMessageText)).setText("Please input passcode");

                    errorDialog.show();
                }
            }
        });

        cancelButton.setOnClickListener(view -> {
                    // Cancel closes only the PIN dialog; the outlet picker, if open, stays
                    // underneath.
                    trackAction("Cancel");
                    outletDialog.dismiss();
                }
        );

        outletDialog.show();
    }

    private byte[] decodeBase64(String coded) {
        // Newlines are removed before decoding, and a null input is decoded as an empty string.
        // The method returns null only when Base64.decode throws on malformed input; callers check
        // for that and also check that the source text is not blank.
        byte[] valueDecoded = new byte[0];
        try {
            valueDecoded = Base64.decode(coded != null ? coded.replace("\n", "") : "", Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
        return valueDecoded;
    }

    private void initViews() {

        // context is the hosting activity, cast to FragmentActivity for the preferences helper, so
        // the fragment must already be attached. Every later method uses both fields.
        context = (Context) getActivity();
        prefs = new SharedPreferencesHelper((FragmentActivity) context);
        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- initView");

        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);

        titleText = (TextView) rootView.findViewById(R.id.titleText);

        similarTitle = (TextView) rootView.findViewById(R.id.similarTitle);
        similarTitle.setText(getString(R.string.similarOffersTitle));

        dateText = (TextView) rootView.findViewById(R.id.dateText);
        descriptionText = (TextView) rootView.findViewById(R.id.descriptionText);
        contactText = (TextView) rootView.findViewById(R.id.contactText);
        offerNameText = (TextView) rootView.findViewById(R.id.offerNameText);
        offerHighlightText = (TextView) rootView.findViewById(R.id.offerHighlightText);
        validUpToText = (TextView) rootView.findViewById(R.id.validUpToText);
        validUpToIcon = (ImageView) rootView.findViewById(R.id.validUpToIcon);
        wishlistButton = (Button) rootView.findViewById(R.id.wishlistButton);
        descriptionLabel = (TextView) rootView.findViewById(R.id.descriptionLabel);
        locationLabel = (TextView) rootView.findViewById(R.id.locationLabel);
        descriptionHtml = (HtmlTextView) rootView.findViewById(R.id.descriptionHtml);
        actionButton = (Button) rootView.findViewById(R.id.actionButton);
        shareIconButton = (ImageButton) rootView.findViewById(R.id.shareIconButton);
        termsHtml = (HtmlTextView) rootView.findViewById(R.id.termsHtml);
        termsLabel = (TextView) rootView.findViewById(R.id.termsLabel);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        descriptionToggle = (CheckBox) rootView.findViewById(R.id.descriptionToggle);
        termsToggle = (CheckBox) rootView.findViewById(R.id.termsToggle);
        locationText = (TextView) rootView.findViewById(R.id.locationText);
        toEnjoyHtml = (HtmlTextView) rootView.findViewById(R.id.toEnjoyHtml);
        toEnjoyLabel = (TextView) rootView.findViewById(R.id.toEnjoyLabel);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.backLayout);
        shareButton = (ImageView) rootView.findViewById(R.id.shareButton);
        toEnjoyToggle = (CheckBox) rootView.findViewById(R.id.toEnjoyToggle);
        contactLabel = (TextView) rootView.findViewById(R.id.contactLabel);
        highlightLayout = (LinearLayout) rootView.findViewById(R.id.highlightLayout);
        highlightIcon = (ImageView) rootView.findViewById(R.id.highlightIcon);
        highlightText = (TextView) rootView.findViewById(R.id.highlightText);
        ticketMessageView = (HtmlTextView) rootView.findViewById(R.id.ticketMessageView);
        ticketQrLayout = (LinearLayout) rootView.findViewById(R.id.ticketQrLayout);
        contactLayout = (LinearLayout) rootView.findViewById(R.id.contactLayout);

        // The boxes are unchecked before any listener is attached, so onCheckedChanged, which
        // tracks through couponDetail, cannot fire while no detail is loaded yet.
        descriptionToggle.setChecked(false);
        toEnjoyToggle.setChecked(false);
        termsToggle.setChecked(false);

        descriptionToggle.setOnCheckedChangeListener(this);
        termsToggle.setOnCheckedChangeListener(this);
        toEnjoyToggle.setOnCheckedChangeListener(this);

        backLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        shareIconButton.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Calling the shown number needs CALL_PHONE. Without it, the permission is requested with
        // code 1001 and onRequestPermissionsResult places the call once granted. With it, the
        // trimmed text, including its +65 prefix, is dialled at once.
        contactText.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                1001);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + contactText.getText().toString().trim()));
                startActivity(intent);
            }
        });

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.accentColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh hides its own spinner at once and leaves the loading indicator
                // to progressBar in loadCouponDetail. Clearing codeRevealed makes a code offer ask
                // for its code again, unless the reload finds it redeemed and updateActionButton
                // sets the flag again.
                loadAfterLogin = false;
                codeRevealed = false;
                swipeRefresh.setRefreshing(false);
                loadCouponDetail(couponId);
            }
        });

        View viewNotification=rootView.findViewById(R.id.notificationView);
        // The notification view may be missing from the layout. Its taps open notifications only
        // when the host is MainActivity.
        if(viewNotification !=null) {
            viewNotification.setOnClickListener(v -> {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity parent = (MainActivity) activity;
                    parent.openNotifications();
                }
            });
        }
    }



    private void parseCouponDetail(String response){
        // Parses the raw JSON with Gson. A null wrapper or missing data returns without touching
        // the screen. Otherwise the views are filled first, then the flags are copied, then
        // updateActionButton, the post-login dialog, the ticket QR block and view tracking run in
        // that order.
        Gson parser = new Gson();
        CouponDetailAPI couponDetailAPI = parser.fromJson(response, CouponDetailAPI.class);

        if (couponDetailAPI != null) {
            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response - has Data");

            couponDetail = couponDetailAPI.getDataCouponDetail();

            if (couponDetail != null) {

                contentLayout.setVisibility(View.VISIBLE);

                shareLink = couponDetail.getLink();
                couponDetailId = couponDetail.getId();

                // The media pager is rebuilt on every load, refreshes included.
                setupImagePager(couponDetail.getImgUrl(), couponDetail.getVideoUrl(),couponDetail.getVideoEmbedded());

                // Ticket offers use the show name and show date as title and date and hide the
                // description and offer highlight. Coupons use brand name and brand highlight, and
                // the brand description falls back to the subtitle when empty. These getters must
                // return non-null strings, since isEmpty is called on them.
                if (couponDetail.isTicketOffer()) {

                    titleText.setText(couponDetail.getShowName());

                    if (couponDetail.getShowDate().isEmpty()) {
                        dateText.setVisibility(View.GONE);
                    } else {
                        dateText.setText(couponDetail.getShowDate());
                    }

                    descriptionText.setVisibility(View.GONE);

                    offerNameText.setText(couponDetail.getOfferName());

                    offerHighlightText.setVisibility(View.GONE);

                } else {

                    titleText.setText(couponDetail.getBrandName());


                    if(couponDetail.getBrandHighlight().isEmpty()){
                        dateText.setVisibility(View.GONE);
                    }else{
                        dateText.setText(couponDetail.getBrandHighlight());
                    }

                    descriptionText.setText(!couponDetail.getBrandDescription().isEmpty() ? couponDetail.getBrandDescription() : couponDetail.getSubTitle());

                    offerNameText.setText(couponDetail.getOfferName());

                    if(couponDetail.getOfferHighlight().isEmpty()){
                        offerHighlightText.setVisibility(View.GONE);
                    }else{
                        offerHighlightText.setText(couponDetail.getOfferHighlight());
                    }
                }

                // The description, terms and to-enjoy sections pass their label and show-more
                // toggle along; the location section has no toggle.
                AppUtils.setHtmlToTextView(context, couponDetail.getDescription(), descriptionHtml, descriptionLabel, descriptionToggle);

                AppUtils.setHtmlToTextView(context, couponDetail.getTermConditions(), termsHtml, termsLabel, termsToggle);

                AppUtils.setHtmlToTextView(context, couponDetail.getLocation(), locationText, locationLabel);

                AppUtils.setHtmlToTextView(context, couponDetail.getToEnjoy(), toEnjoyHtml, toEnjoyLabel, toEnjoyToggle);

                if (!TextUtils.isEmpty(couponDetail.getContact())) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getContact");
                    // The contact is shown with +65 prepended. An empty contact hides its label
                    // and text, and when the location is also empty the whole contact block hides.
                    contactText.setText(String.format("+65%s", couponDetail.getContact()));
                } else {
                    contactLabel.setVisibility(View.GONE);
                    contactText.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(couponDetail.getContact())
                    && TextUtils.isEmpty(couponDetail.getLocation())){
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getLocation");
                    contactLayout.setVisibility(View.GONE);
                }
                // The banner appears only for a live offer: not redeemed, not expired and not
                // fully redeemed. "going-fast" and "ending-soon" share one background with
                // different icons, "new" uses another background and no icon, and any other style
                // hides the banner.
                if(couponDetail.getHighlightStyle() != null &&
                        !couponDetail.getHighlightStyle().isEmpty() &&
                        !couponDetail.isRedeemed() &&
                        !couponDetail.isExpired() &&
                        !couponDetail.isFullyRedeemed()){
                    switch(couponDetail.getHighlightStyle()){
                        case "going-fast" :
                            highlightLayout.setVisibility(View.VISIBLE);
                            highlightLayout.setBackgroundResource(R.color.highlightBackground);
                            highlightIcon.setVisibility(View.VISIBLE);
                            highlightIcon.setImageResource(R.drawable.highlightFastIcon);
                            break;
                        case "ending-soon" :
                            highlightLayout.setVisibility(View.VISIBLE);
                            highlightLayout.setBackgroundResource(R.color.highlightBackground);
                            highlightIcon.setVisibility(View.VISIBLE);
                            highlightIcon.setImageResource(R.drawable.highlightSoonIcon);
                            break;
                        case "new" :
                            highlightLayout.setVisibility(View.VISIBLE);
                            highlightLayout.setBackgroundResource(R.color.highlightNewBackground);
                            highlightIcon.setVisibility(View.GONE);
                            break;
                        default :
                            highlightLayout.setVisibility(View.GONE);
                    }
                    // The text is set for every style, including the default case, where the
                    // banner itself is hidden.
                    highlightText.setText(couponDetail.getHighlightText() != null ? couponDetail.getHighlightText() : "");
                }else{
                    highlightLayout.setVisibility(View.GONE);
                }

                // Line counts are known only after layout, so each check is posted to run once the
                // HTML text has been measured. A toggle appears only for text longer than three
                // lines, the same limit toggleMaxLines collapses to.
                descriptionHtml.post(new Runnable() {
                    @Override
                    public void run() {
                        if (descriptionHtml.getLineCount() > 3) {
                            descriptionToggle.setVisibility(View.VISIBLE);
                        } else {
                            descriptionToggle.setVisibility(View.GONE);
                        }
                    }
                });

                termsHtml.post(new Runnable() {
                    @Override
                    public void run() {
                        if (termsHtml.getLineCount() > 3) {
                            termsToggle.setVisibility(View.VISIBLE);
                        } else {
                            termsToggle.setVisibility(View.GONE);
                        }
                    }
                });

                toEnjoyHtml.post(new Runnable() {
                    @Override
                    public void run() {
                        if (toEnjoyHtml.getLineCount() > 3) {
                            toEnjoyToggle.setVisibility(View.VISIBLE);
                        } else {
                            toEnjoyToggle.setVisibility(View.GONE);
                        }
                    }
                });

                similarCoupons = couponDetail.getSimilarCoupons();

                // The wishlist button state comes from the server flag on every load and replaces
                // any state set by an earlier local tap.
                if (couponDetail.getAvailableWishlist()) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getAvailableWishlist");
                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.wishlistedBackground));
                    wishlistButton.setTextColor(getResources().getColor(R.color.buttonTextColor));
                    wishlistButton.setText(getResources().getString(R.string.wishlistedLabel));
                    wishlisted = true;
                } else {
                    wishlisted = false;
                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.notWishlistedBackground));
                    wishlistButton.setTextColor(getResources().getColor(R.color.accentColor));
                    wishlistButton.setText(getResources().getString(R.string.wishlistLabel));
                }

                // The similar list and featured card are built only for a non-empty list;
                // otherwise only the section title hides.
                if(similarCoupons != null && similarCoupons.size() > 0){
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- listSimilarCoupon");
                    setupSimilarCoupons(similarCoupons);
                }else{
                    similarTitle.setVisibility(View.GONE);
                }

                // These fields are copied after the views are filled and before
                // updateActionButton, which reads the fields rather than couponDetail for most
                // decisions.
                voucherCode = couponDetail.getVoucherCode();

                limitAccount = couponDetail.isLimitAccount();
                userHasCoupon = couponDetail.isUserHasCoupon();
                fullyRedeemed = couponDetail.isFullyRedeemed();
                tapToRedeem = couponDetail.isTapToRedeem();
                offerGeneric = couponDetail.isOfferGeneric();
                offerUnique = couponDetail.isOfferUnique();
                alreadyRedeemed = couponDetail.isAlreadyRedeem();
                redeemed = couponDetail.isRedeemed();
                ticketPairStyle = couponDetail.isTicketPairStyle();
                ticketOffer = couponDetail.isTicketOffer();
                ticketStatus = couponDetail.getTicketStatus();
                ticketUserLimit = couponDetail.getTicketUserLimit();
                ticketCode = couponDetail.getTicketCode();
                ticketTrackingUrl = couponDetail.getTicketTrackingUrl();

                // The valid-up-to text and its icon hide together when the value is null or empty.
                if(couponDetail.getValidUpTo() != null && !couponDetail.getValidUpTo().isEmpty()) {
                    validUpToText.setText(couponDetail.getValidUpTo());
                }else{
                    validUpToText.setVisibility(View.GONE);
                    validUpToIcon.setVisibility(View.GONE);
                }

                if (ticketPairStyle) {
                    redeemLabel = "Present to Staff";
                    redeemedLabel = "Validated";
                } else {
                    redeemLabel = "Tap to Redeem";
                    redeemedLabel = "Redeemed";
                }
                // Must come after the flag and label assignments above; called earlier, it would
                // use the values from the previous load.
                updateActionButton();


                // After a login, a user who doesn't hold the coupon goes straight into the flow
                // the tap was meant for: the PIN dialog or outlet picker for tap-to-redeem, or the
                // code confirmation for generic or unique offers. loadAfterLogin isn't cleared
                // here. updateActionButton clears it for a redeemed code offer, and refresh and
                // redeem clear it themselves.
                if (loadAfterLogin) {
                    if (!userHasCoupon) {
                        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- loadDataFromLogin");
                        if (tapToRedeem) {
                            if (couponDetail.getOutlets() != null && couponDetail.getOutlets().size() > 0) {
                                if (couponDetail.getOutlets().size() == 1) {
                                    showPartnerCodeDialog();
                                } else {
                                    showOutletsDialog();
                                }
                            }
                        } else {
                            if (offerGeneric || offerUnique) {
                                Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.couponCodeDialog);

                                Button confirmButton = ((Button) dialog.findViewById(R.id.confirmButton));
                                Button cancelButton = ((Button) dialog.findViewById(R.id.cancelButton));
                                ImageButton closeButton = ((ImageButton) dialog.findViewById(R.id.closeButton));

                                confirmButton.setOnClickListener(view -> {
                                    dialog.dismiss();
                                            requestCouponCode(couponDetailId);
                                        }
                                );

                                cancelButton.setOnClickListener(view -> dialog.dismiss());

                                closeButton.setOnClickListener(view -> dialog.dismiss());

                                dialog.show();
                            }
                        }
                    }
                }

                // A successful ticket hides the wishlist button, shows a message with the ticket
                // quantity in colour, and shows the ticket QR code. In every other case the QR
                // block is hidden.
                if (ticketOffer && ticketStatus.equals("Successful")) {
                    ticketMessageView.setVisibility(View.VISIBLE);
                    wishlistButton.setVisibility(View.GONE);

                    String ticketMessage = "This serves as <font color='#FF6100'>" + couponDetail.getTicketQuantity() + "</font> ticket(s) for this event.";

                    AppUtils.setHtmlToTextView(context, ticketMessage, ticketMessageView, new View[]{null});

                    showTicketQrCode();
                } else {
                    ticketQrLayout.setVisibility(View.GONE);
                }

                // Runs on every successful parse, so refreshes and reloads after a redeem or
                // ballot are tracked as views too.
                trackDetailView();

                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- End");

            }

        }

    }

    private void bindSimilarCoupon(Coupon coupon){

        // Fills the single featured card in the layout, separate from the horizontal list. The
        // width is the int stored under SCREEN_WIDTH times a device factor, truncated to int; for
        // example, a stored 1080 and a factor of 0.8 give 864 pixels, and the height wraps its
        // content.
        CardView cardView = (CardView) rootView.findViewById(R.id.similarCard);

        float cardWidthPercent = prefs.getInt(Links.SCREEN_WIDTH);
        float dimAlpha = AppUtils.getHorizontalCardDimenForDevice(context);
        int width= (int)(cardWidthPercent*dimAlpha);

        int height=ConstraintLayout.LayoutParams.WRAP_CONTENT;

        ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(width,height);
        cardView.setLayoutParams(params);

        AppCompatImageView imageView = (ShapeableImageView) cardView.findViewById(R.id.similarCardImage);
        TextView offerNameText = (TextView) cardView.findViewById(R.id.similarCardOfferName);
        TextView offerHighlightText = (TextView) cardView.findViewById(R.id.similarCardOfferHighlight);
        TextView brandNameText = (TextView) cardView.findViewById(R.id.similarCardBrandName);
        TextView brandHighlightText = (TextView) cardView.findViewById(R.id.similarCardBrandHighlight);

        // Only the text is bound here, so the card image always shows the placeholder.
        imageView.setImageResource(R.drawable.placeholderImage);

        // Flight, hotel and ticket coupons, like a null coupon, do not have their details bound;
        // getOfferType must be non-null for the others. Empty highlights hide their lines.
        if (coupon != null && !coupon.getOfferType().equals("flight")
                && !coupon.getOfferType().equals("hotel")
                && !coupon.getOfferType().equals("ticket")) {

            offerNameText.setText(coupon.getOfferName());

            if (coupon.getOfferHighlight().isEmpty()) {
                offerHighlightText.setVisibility(View.GONE);
            } else {
                offerHighlightText.setText(coupon.getOfferHighlight());
            }

            brandNameText.setText(coupon.getBrandName());

            if (coupon.getBrandHighlight().isEmpty()) {
                brandHighlightText.setVisibility(View.GONE);
            } else {
                brandHighlightText.setText(coupon.getBrandHighlight());
            }

        }else{
            offerNameText.setText("aaa");
            offerHighlightText.setText("");
            brandNameText.setText("");
            brandHighlightText.setText("");
        }

    }


    /**
     * Picks the coupon whose offer highlight, brand name and brand highlight
     * are all longer than 30 characters, falling back to one with two of them,
     * then one of them, then none of them that long.
     */
    private Coupon pickFeaturedCoupon(List<Coupon> coupons) {
        // Each bucket starts as an empty Coupon, and its null offer name marks it as unfilled at
        // the end. A coupon with all three texts long stops the loop at once. In the other buckets
        // a later match overwrites an earlier one, so the last matching coupon wins. Flight, hotel
        // and ticket coupons go to the fallback bucket whatever their lengths.
        Coupon longOfferAndBrand = new Coupon();
        Coupon longOfferBrandName = new Coupon();
        Coupon longTwo = new Coupon();
        Coupon shortest = new Coupon();

        for (int i=0; i<coupons.size(); i++) {
            if (coupons.get(i).getOfferType().equals("flight")
                    || coupons.get(i).getOfferType().equals("hotel")
                    || coupons.get(i).getOfferType().equals("ticket")) {

                shortest = coupons.get(i);

                continue;
            }
            // "Long" means more than 30 characters, and all three getters must be non-null.
            // Example: lengths 35, 10 and 40 make two long texts, which goes to
            // longOfferBrandName; lengths 35, 10 and 12 make exactly one, which reaches the final
            // else and longTwo.
            if (coupons.get(i).getOfferHighlight().length() > 30
                    && coupons.get(i).getBrandName().length() > 30
                    && coupons.get(i).getBrandHighlight().length() > 30) {

                longOfferAndBrand = coupons.get(i);

                break;

            } else if ((coupons.get(i).getOfferHighlight().length() > 30 && coupons.get(i).getBrandName().length() > 30)
                    || (coupons.get(i).getOfferHighlight().length() > 30 && coupons.get(i).getBrandHighlight().length() > 30)
                    || (coupons.get(i).getBrandName().length() > 30 && coupons.get(i).getBrandHighlight().length() > 30)) {

                longOfferBrandName = coupons.get(i);

            } else if ((coupons.get(i).getOfferHighlight().length() <= 30) && coupons.get(i).getBrandName().length() <= 30
                    && coupons.get(i).getBrandHighlight().length() <= 30) {

                shortest = coupons.get(i);

            } else {

                longTwo = coupons.get(i);

            }
        }

        // A bucket counts as filled when its offer name is non-null. When no bucket is filled, the
        // empty starting Coupon in shortest is returned, which bindSimilarCoupon handles in its
        // else branch.
        if (longOfferAndBrand.getOfferName() == null) {
            if (longOfferBrandName.getOfferName() != null) {
                return longOfferBrandName;
            } else if (longTwo.getOfferName() != null)
                return longTwo;
            else return shortest;
        } else return longOfferAndBrand;
    }

    private void loadAd() {

        // Adds a banner that accepts either banner or leaderboard size. Its targeting extras reach
        // the request through the AdMob adapter bundle: the stored me id, the Lotame id from
        // AppUtils, the stored uid and the segments. Runs in both the online and offline paths of
        // onViewCreated.
        adContainer = (FrameLayout) rootView.findViewById(R.id.adContainer);

        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);

        Bundle extras = new Bundle();

        // A null stored id becomes an empty string, and the uid below does the same for null or
        // empty, so the bundle never holds null for either.
        String adId = prefs.getString(Links.meId) != null ? prefs.getString(Links.meId) : "";
        extras.putString(Links.meId, adId);

        extras.putString("lotameid", AppUtils.getLotameId());

        String uid = prefs.getString(Links.LotameID) == null || prefs.getString(Links.LotameID).equalsIgnoreCase("") ? "" : prefs.getString(Links.LotameID);
        extras.putString("uid", uid);

        extras.putString(Links.meSegments, AppUtils.getMeidSegments());

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdManagerAdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

    }

    private void setupSimilarCoupons(List<Coupon> coupons) {

        // The full display width in pixels goes to CouponAdapter, which gets this fragment as its
        // click listener. Nothing is built when the fragment has no activity, since the metrics
        // come from the activity's window.
        DisplayMetrics metrics = new DisplayMetrics();

        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;

            similarList = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.similarList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            similarList.setLayoutManager(layoutManager);

            bindSimilarCoupon(pickFeaturedCoupon(coupons));

            similarAdapter = new CouponAdapter(width, coupons, this);
            similarList.setAdapter(similarAdapter);
        }
    }

    private void setupImagePager(List<String> images, List<String> videos, List<String> videoEmbedded) {

        // imageUrls is reset on each load. The images, videos and embedded videos are combined in
        // MediaSources for the pager.
        imageUrls = new ArrayList<>();

        MediaPagerAdapter adapter = new MediaPagerAdapter(new MediaSources(images, videos, videoEmbedded), getContext());

        imagePager = rootView.findViewById(R.id.imagePager);
        imagePager.setAdapter(adapter);

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe-to-refresh is disabled while the pager is dragging or settling, so a
                // horizontal swipe is not taken as a pull, and comes back once the pager is idle.
                setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageSelected(int i) {
                // Each page loads its media when selected. The first page is loaded with a delay
                // below, after the host's player has been stopped.
                adapter.loadPage(imagePager, i);
            }
        });

        if (context instanceof FragmentHost) {
            FragmentHost host = (FragmentHost) context;
            // A host that implements FragmentHost has its shared player stopped before the new
            // pager starts, so earlier playback does not go on under this screen.
            host.getPlayer().stop();
        }

        adapter.loadPageWithDelay(imagePager, 0, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set once this screen has opened a similar coupon, so a return here is reported as a new
        // view.
        if (openedFromSimilar) {
            trackDetailView();
        }

        View viewNotification=rootView.findViewById(R.id.notificationView);
        TextView textNotifications= (TextView) rootView.findViewById(R.id.notificationCount);
        // The badge count is refreshed on each resume; onCardsUpdated does the same when
        // NotificationsUtil reports a change.
        NotificationsUtil.setNotificationCount(getContext(),viewNotification ,textNotifications);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The bottom bar stays hidden while this screen is attached and is shown again in
        // onDetach.
        MainActivity.hideBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        MainActivity.showBottomBar();
        // Leaving by the system Back cancels the coupon's requests too, as the screen's own back does.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
        }
    }

    private void shareText(String text) {
        // Plain-text share through the system chooser, used by shareIconButton.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, "Share this coupon"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 with RESULT_OK adds the coupon to the wishlist; 109 with RESULT_OK reloads as a
        // post-login load, so parseCouponDetail opens the redeem dialogs. Other codes and
        // cancelled results do nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishlist();
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            loadAfterLogin = true;
            loadCouponDetail(couponId);
        }
    }

    @Override
    public void onCouponClick(int position) {
        // The new detail screen is added on top of this one rather than replacing it, and goes on
        // the back stack so Back returns here. The id comes from similarCoupons at the tapped
        // position, the same list the adapter was given.
        openedFromSimilar = true;

        Fragment f = new CouponDetailFragment();

        Bundle b = new Bundle();
        b.putInt("coupon_details_id", similarCoupons.get(position).getId());
        f.setArguments(b);

        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.addToBackStack(null);
        fm.add(R.id.main_fragment_container, f);
        fm.commit();

    }

    private void loginWithAuth0(final boolean wishlistMode) {

        // Starts browser-based login with a fixed scope and audience. On success, the id token's
        // claims build the user model and the stored login data, then the pending action goes on:
        // adding to the wishlist when wishlistMode is true, otherwise a post-login reload. A
        // failed login changes nothing on screen.
        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("YOUR_AUTH_SCHEME")
                .withScope("openid profile email offline_access")
                .withAudience("https://auth.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException error) {
                        Log.getStackTraceString(error);
                    }

                    @Override
                    public void onSuccess(Credentials credentials) {

                        JWT jwt = new JWT(credentials.getIdToken());

                        // The exp claim is stored only when the token has one.
                        Long expiry = jwt.getClaim("exp").asLong();

                        String externalId = jwt.getClaim("external_id").asString();
                        String email = jwt.getClaim("email").asString();
                        String firstName = jwt.getClaim("first_name").asString();
                        String lastName = jwt.getClaim("last_name").asString();
                        String imageUrl = jwt.getClaim("picture").asString();
                        String gender = jwt.getClaim("gender").asString();

                        // The messaging user is switched to the external id before the login data
                        // is saved.
                        Braze.getInstance(context).changeUser(externalId);

                        RequestModel request = new RequestModel();
                        request.user = new UserRequest();
                        request.user.setDob( "");
                        // The email, external id and access token pass through CryptoUtils.decrypt
                        // for the request model, while the preferences below keep the external id
                        // and access token as received. A missing name or picture becomes an empty
                        // string and a missing gender becomes "Other".
                        request.user.setEmail(CryptoUtils.decrypt(context, email));
                        request.user.setFirst_name((firstName == null) ? "" : firstName);
                        request.user.setLast_name((lastName == null) ? "" : lastName);
                        request.user.setMobile("");
                        request.user.setImage_path((imageUrl == null) ? "" : imageUrl);
                        request.user.setLogin_type("social");
                        request.user.setSso_id(CryptoUtils.decrypt(context, externalId));
                        request.user.setSso_auth_token(CryptoUtils.decrypt(context, credentials.getAccessToken()));
                        request.user.setGender((gender == null) ? "Other" : gender);

                        if(expiry != null){
                            prefs.putLong(Links.TOKEN_EXPIRY, expiry);
                        }
                        prefs.putString(Links.EXTERNAL_ID, externalId);
                        prefs.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());

                        MainActivity.saveLoginData(request, prefs,getActivity());

                        // The follow-up runs only after MainActivity.saveLoginData, so it comes
                        // after the login data has been handed over.
                        if (wishlistMode) {
                            addToWishlist();
                        } else {
                            loadAfterLogin = true;
                            loadCouponDetail(couponId);
                        }

                    }
                });
    }

    public void addToWishlist() {
        // Posts the SSO id and coupon id. On any reply the button switches to the wishlisted look,
        // and the "added" toast is skipped when responseMessge contains "allready". A reply
        // without responseMessge still updates the button, because that work sits in the finally
        // block. An error only shows a toast.
        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            bodyParams.put("id", couponDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> wishlistRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "add-coupons-wishlist-mobile", bodyParams, response -> {
            boolean addOnly = false;

            try {
                addOnly = response.getString("responseMessge").toLowerCase().contains("allready");
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            } finally {
                ((MainActivity) getActivity()).hideProgress(progressBar);
                wishlisted = true;
                wishlistButton.setBackground(getResources().getDrawable(
                        R.drawable.wishlistedBackground));

                wishlistButton.setTextColor(getResources().getColor(R.color.buttonTextColor));

                wishlistButton.setText(getResources().getString(R.string.wishlistedLabel));
                if (!addOnly) {
                    Toast.makeText(context, getResources().getString(
                                    R.string.wishlistAddedMessage), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, error -> Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (token != null) ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        wishlistRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(wishlistRequest);

    }

    private void removeFromWishlist() {
        // Shows the progress bar before sending and hides it on both reply and error. Success
        // switches the button to the not-wishlisted look and shows a toast; an error shows the
        // Volley error's text.
        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            bodyParams.put("id", couponDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(progressBar);

        Request<JSONObject> wishlistRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "remove-coupons-wishlist-mobile", bodyParams, response -> {
            ((MainActivity) getActivity()).hideProgress(progressBar);
            wishlisted = false;
            wishlistButton.setBackground(getResources().getDrawable(
                    R.drawable.notWishlistedBackground));

            wishlistButton.setTextColor(getResources().getColor(R.color.accentColor));

            wishlistButton.setText(getResources().getString(R.string.wishlistLabel));
            Toast.makeText(context, getResources().getString(R.string.wishlistRemovedMessage),
                    Toast.LENGTH_SHORT).show();
        }, error -> {
            ((MainActivity) getActivity()).hideProgress(progressBar);
            Log.d("CouponDetail", "removeFromWishlist: " + error);
            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (token != null) ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        wishlistRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(wishlistRequest);

    }

    private void showErrorFragment() {
        // The InfoFragment is added over the container and put on the back stack, so Back removes
        // it. Callers set MainActivity.infoMessage just before calling this.
        errorFragment = new InfoFragment();
        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.addToBackStack(null);
        fm.add(R.id.main_fragment_container, errorFragment);
        fm.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the 1001 code used by the contact click. The call is placed only when the first
        // result is granted, and an empty result array is ignored.
        if (requestCode == 1001
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactText
                        .getText().toString().trim()));
                startActivity(intent);
            }
        }
    }

    private void loadCouponDetail(int couponId) {
        // Every load starts from the first outlet again, so a stale picker choice never carries
        // over to a reloaded detail.
        selectedOutlet = 0;

        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail");
        // Shows progressBar and posts the SSO id as stored, newlines kept, with the coupon id. A
        // reply goes to parseCouponDetail and then scrolls to the top. On error the Volley message
        // becomes MainActivity.infoMessage and an error screen is pushed over this one. It is
        // called on first view, on refresh, after login, after a redeem and after a ballot.
        progressBar.setVisibility(View.VISIBLE);

        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("sso_id", prefs.getString(Links.SSO_ID));
            bodyParams.put("id", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- JsonObjectRequest");

        JsonObjectRequest couponRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "couponsDetails", bodyParams, response -> {

            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response");
            progressBar.setVisibility(View.GONE);
            MainActivity.infoMessage = "Failed to get response";
            parseCouponDetail(response.toString());
            scrollView.smoothScrollTo(0, 0);
        }, error -> {
            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Error");

            String errorMessage = AppUtils.volleyErrorMessage(error);

            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", error.getMessage() + "");
            }

            MainActivity.infoMessage = errorMessage;
            showErrorFragment();
            progressBar.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                String token = prefs.getString(Links.ACCESS_TOKEN);

                headers.put("accesstoken", (token != null) ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        couponRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(couponRequest);

    }

    // region Redeem Coupon
    private void redeemCoupon(final int id, final String pinCode, final int outletId, final String barcode) {
        // The spinner stays up until the reply or error. Ticket offers use the ticket endpoint and
        // send ticketCode, and coupons use the coupon endpoint and send the barcode. pinCode is
        // empty when the outlet relies on its barcode alone.
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.show();

        String endPoint = ticketOffer ? "ticket-tap-to-redeem" : "result-tap-to-redeem";
        String url = AppGlobalUrl.BASE_URL + endPoint;

        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("sso_id", prefs.getString(Links.SSO_ID));
            bodyParams.put("voucher_id", id);
            bodyParams.put("partner_code", pinCode);
            bodyParams.put("outlet_id", outletId);
            if (ticketOffer) {
                bodyParams.put("ticket_code", ticketCode);
            } else {
                bodyParams.put("barcode", barcode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> couponRequest = new JsonObjectRequest(Request.Method.POST,
                url, bodyParams, response -> {
            progress.cancel();

            Gson parser = new Gson();

            String json = response.toString();

            RedeemedCouponAPI result = parser.fromJson(json,
                    RedeemedCouponAPI.class);

            if (result != null) {

                // The button is disabled as soon as the server confirms, before the user closes
                // the message.
                if(result.getDataRedeemedCoupon().isRedeemed()){
                    setButtonDisabled();
                    actionButton.setText("Redeemed");
                }

                final Dialog successDialog = new Dialog(context);
                successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                successDialog.setCancelable(true);
                successDialog.setContentView(R.layout.messageDialog);

                ImageButton closeButton = ((ImageButton) successDialog.findViewById(R.id.closeButton));
                // Closing after a confirmed redeem dismisses the PIN dialog and the outlet picker,
                // sets CouponFragment.needsReload for the coupon list, and reloads this detail
                // with a clean state. Closing after an unconfirmed reply leaves both dialogs open
                // so the user can try again.
                closeButton.setOnClickListener(view -> {
                    successDialog.cancel();
                    if (result.getDataRedeemedCoupon().isRedeemed()) {
                        if (outletDialog != null && outletDialog.isShowing()) {
                            outletDialog.cancel();
                        }
                        if (outletsDialog != null && outletsDialog.isShowing()) {
                            outletsDialog.cancel();
                        }
                        CouponFragment.needsReload = true;

                        loadAfterLogin = false;
                        codeRevealed = false;
                        loadCouponDetail(id);
                    }
                });

                TextView successHeader = ((TextView) successDialog.findViewById(R.id.dialogTitle));

                // The header hides when null; the message is shown as given.
                if(result.getDataRedeemedCoupon().getMsgHeader() != null){
                    successHeader.setText(result.getDataRedeemedCoupon().getMsgHeader());
                }else{
                    successHeader.setVisibility(View.GONE);
                }

                ((TextView) successDialog.findViewById(R.id.dialogMessage))
                        .setText(result.getDataRedeemedCoupon().getMessage());

                successDialog.show();
            }

            // Runs after any reply, including one that parses to null.
            scrollView.smoothScrollTo(0, 0);
        }, error -> {
            progress.cancel();
            String errorMessage = AppUtils.volleyErrorMessage(error);

            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            // An error shows the Volley message in a dismissible dialog, and the PIN dialog stays
            // open underneath.
            final Dialog errorDialog = new Dialog(context);
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            errorDialog.setCancelable(true);
            errorDialog.setContentView(R.layout.errorDialog);
            errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button okButton = ((Button) errorDialog.findViewById(R.id.okButton));
            okButton.setOnClickListener(view -> errorDialog.cancel());

            ((TextView) errorDialog.findViewById(R.id.errorMessageText)).setText(errorMessage);

            errorDialog.show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (token != null) ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        couponRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(couponRequest);
    }

// endregion

    private void requestCouponCode(int couponDetailId) {
        // Asks the server for a voucher code and puts the returned text straight onto the button.
        // Text containing "Redeemed", "Already redeemed" or "Fully redeemed" disables the button.
        // Any other text counts as a code and sets codeRevealed, so the next tap copies it. A
        // reply without voucher_code is only logged.
        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("sso_id", prefs.getString(Links.SSO_ID).replaceAll("\n", ""));
            bodyParams.put("voucher_id", couponDetailId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> couponCodeRequest = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "get_coupon", bodyParams, response -> {
            try {
                voucherCode = response.getString("voucher_code");

                actionButton.setText(voucherCode);

                if (voucherCode.contains("Redeemed") || voucherCode.contains("Already redeemed") || voucherCode.contains("Fully redeemed")) {
                    setButtonDisabled();
                } else {
                    codeRevealed = true;
                }

            } catch (JSONException e) {
                Log.i("CouponDetail", "getCouponCode: " + e.getMessage());
                e.printStackTrace();
            }
        }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String token = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", (token != null) ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        couponCodeRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(couponCodeRequest);
    }

    private void showOutletsDialog() {
        // Lists couponDetail's outlets, with the search box hidden for four or fewer. Tapping an
        // entry stores its adapter position in selectedOutlet and starts the PIN flow. The picker
        // stays open underneath, so redeemCoupon's close handler can dismiss both.
        outletsDialog = new Dialog(context);
        outletsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outletsDialog.setCancelable(true);
        outletsDialog.setContentView(R.layout.outletsDialog);
        outletsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView couponName = (TextView) outletsDialog.findViewById(R.id.dialogTitle);
        couponName.setText(couponDetail.getName());
        TextView couponSubTitle = (TextView) outletsDialog.findViewById(R.id.dialogMessage);
        couponSubTitle.setText(couponDetail.getDetail());
        SearchView textSearch = (SearchView) outletsDialog.findViewById(R.id.outletSearch);

        RecyclerView outletList = (RecyclerView) outletsDialog.findViewById(R.id.outletList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        if (couponDetail.getOutlets().size() <= 4) {
            textSearch.setVisibility(View.GONE);
        }

        OutletAdapter outletAdapter = new OutletAdapter(couponDetail.getOutlets(), context);

        outletAdapter.setClickListener((position) -> {
            selectedOutlet = position;
            showPartnerCodeDialog();
        });

        outletList.setNestedScrollingEnabled(true);

        outletList.setLayoutManager(layoutManager);
        outletList.setAdapter(outletAdapter);

        textSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each text change filters the adapter. Returning false leaves submit to
                // SearchView's default handling.
                outletAdapter.getFilter().filter(query);
                return false;
            }
        });

        outletsDialog.show();
    }

    private void showSuccessDialog() {
        // Shown after a successful ballot with the layout's own texts; only the close button is
        // wired.
        final Dialog successDialog = new Dialog(context);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setCancelable(true);
        successDialog.setContentView(R.layout.messageDialog);

        ImageButton closeButton = ((ImageButton) successDialog.findViewById(R.id.closeButton));
        closeButton.setOnClickListener(view -> successDialog.dismiss());

        successDialog.show();
    }

    private void showTicketBallotDialog() {
        // Not cancelable, so only the close or confirm buttons end it. The ticket image uses the
        // first image URL, so getImgUrl must be non-empty.
        final Dialog ballotDialog = new Dialog(context);
        ballotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ballotDialog.setCancelable(false);

        ballotDialog.setContentView(R.layout.ticketBallotDialog);

        Button confirmButton = ballotDialog.findViewById(R.id.ballotConfirmButton);
        Button closeButton = ballotDialog.findViewById(R.id.ballotCloseButton);

        Button quantityButton = ballotDialog.findViewById(R.id.quantityButton);

        Button quantityMinus = ballotDialog.findViewById(R.id.quantityMinusButton);
        Button quantityAdd = ballotDialog.findViewById(R.id.quantityAddButton);

        ImageView ticketImage = ballotDialog.findViewById(R.id.ticketImage);
        TextView ticketName = ballotDialog.findViewById(R.id.ticketName);

        ticketName.setText(couponDetail.getName());

        quantityButton.setText(String.valueOf(ballotQuantity));

        quantityMinus.setOnClickListener(view -> {
            // Example: at 1, minus gives 0, which is reset to 1. With ticketUserLimit 2, plus from
            // 2 gives 3, which equals the limit plus one and falls back to 2. ticketUserLimit is
            // unboxed here, so it must be non-null.
            ballotQuantity--;
            if (ballotQuantity == 0) ballotQuantity = 1;
            quantityButton.setText(String.valueOf(ballotQuantity));
        });

        quantityAdd.setOnClickListener(view -> {
            ballotQuantity++;
            if (ballotQuantity == ticketUserLimit + 1) ballotQuantity = ticketUserLimit;
            quantityButton.setText(String.valueOf(ballotQuantity));
        });

        confirmButton.setOnClickListener(view -> ballotDialog.dismiss());

        Glide.with(context)
                .load(couponDetail.getImgUrl().get(0))
                .apply(new RequestOptions()
                        .transform(new CircleCrop())
                        .placeholder(R.drawable.placeholderImage)
                        .error(R.drawable.placeholderImage))
                .into(ticketImage);

        confirmButton.setOnClickListener((view) -> {
            // Confirm sends the SSO id, coupon id and quantity with progressBar shown. Success
            // closes the dialog, flags the coupon list for reload, reloads this detail and shows
            // the success dialog.
            progressBar.setVisibility(View.VISIBLE);

            JSONObject bodyParams = new JSONObject();
            try {
                bodyParams.put("sso_id", prefs.getString(Links.SSO_ID));
                bodyParams.put("id", couponId);
                bodyParams.put("quantity", ballotQuantity);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Request<JSONObject> ticketBallotRequest = new JsonObjectRequest(Request.Method.POST,
                    AppGlobalUrl.BASE_URL + "coupons/request-ticket", bodyParams, res -> {
                progressBar.setVisibility(View.GONE);
                ballotDialog.dismiss();
                CouponFragment.needsReload = true;
                loadCouponDetail(couponId);
                showSuccessDialog();
            }, error -> {
                // On error the dialog closes and the "msg" field of the response body is shown.
                // When there is no network response or the body lacks that field, the exception is
                // caught and only the reload happens. Either way the list is flagged and the
                // detail reloaded, so the button shows the server's current state.
                ballotDialog.dismiss();
                CouponFragment.needsReload = true;

                try {
                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                    JSONObject data = new JSONObject(responseBody);
                    String message = data.getString("msg");

                    showErrorDialog(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadCouponDetail(couponId);
                progressBar.setVisibility(View.GONE);
            });

            ticketBallotRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(ticketBallotRequest);
        });

        closeButton.setOnClickListener((view) -> ballotDialog.dismiss());

        ballotDialog.show();
    }

    private void showErrorDialog(String message) {
        // Reuses the message dialog layout with the error title in place of a success header.
        final Dialog errorDialog = new Dialog(context);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setCancelable(true);
        errorDialog.setContentView(R.layout.messageDialog);

        ImageButton closeButton = (ImageButton) errorDialog.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view -> errorDialog.dismiss());

        TextView errorHeader = ((TextView) errorDialog.findViewById(R.id.dialogTitle));
        errorHeader.setText(R.string.errorTitle);

        ((TextView) errorDialog.findViewById(R.id.dialogMessage)).setText(message);

        errorDialog.show();
    }

    private void showTicketQrCode() {
        // The QR block becomes visible even when no image follows. Data shorter than 22 characters
        // returns early, which keeps substring(22) from throwing; otherwise the first 22
        // characters are dropped before the Base64 decode, and the image view shows only when
        // decoding succeeds.
        ticketQrLayout.setVisibility(View.VISIBLE);
        ImageView qrCode = (ImageView) rootView.findViewById(R.id.qrCodeImage);
        String ticketQrData = couponDetail.getTicketQRCode();
        if (ticketQrData == null || StringUtils.isBlank(ticketQrData) || ticketQrData.length() < 22) {
            return;
        }
        String encoded = ticketQrData.substring(22);
        byte[] imageByteArray = decodeBase64(encoded);
        if (imageByteArray == null || StringUtils.isBlank(couponDetail.getTicketQRCode())) {
            return;
        }
        qrCode.setVisibility(View.VISIBLE);
        Glide.with(context).asBitmap()
                .load(imageByteArray)
                .apply(new RequestOptions().transform(new CircleCrop())
                        .placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                .into(qrCode);
    }

    @Override
    public void onCardsUpdated() {
        // NotificationBadgeListener callback that refreshes the same badge views onResume updates.
        View viewNotification=rootView.findViewById(R.id.notificationView);
        TextView textNotifications= (TextView) rootView.findViewById(R.id.notificationCount);
        NotificationsUtil.setNotificationCount(getContext(),viewNotification ,textNotifications);
    }
}
