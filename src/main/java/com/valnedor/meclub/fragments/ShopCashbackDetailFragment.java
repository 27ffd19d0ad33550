/*
 * Shows one cashback shop offer. onCreate reads the offer id from the arguments, onCreateView
 * binds the views and posts the detail request, and handleCashBackResponse fills the brand, offer,
 * banner, story and similar-offer sections from the parsed CashBackDetailAPI. The click handlers
 * and the tracking calls later read the cashBackDetail, buyLink, shareLink and inWishlist fields
 * that the response sets. Wishlist changes and the purchase link need a signed-in user. Without
 * one, a login runs first, and an action code (100 or 103) says which step to resume afterwards.
 * Stories, similar offers, the shop list and the info page are added on top of this fragment in
 * main_fragment_container, each with a back-stack entry.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;

import app.ui.MediaPagerAdapter;
import app.ui.MediaSources;

import com.valnedor.meclub.interfaces.FragmentHost;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.valnedor.meclub.webservices.Links;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.AdSize;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.valnedor.meclub.model.modelCashBack.CashBackDetailAPI;
import com.valnedor.meclub.model.modelCashBack.Story;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;
import com.valnedor.meclub.notifications.NotificationsUtil;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The fragment is its own click, checkbox, sign-up and notification-badge listener, so every
 * listener wired in initViews and onClick is this instance.
 */
public class ShopCashbackDetailFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SignUpActivity.SignUpListener, NotificationsUtil.NotificationBadgeListener {
    RelativeLayout backLayout;
    Button wishlistButton, showAllButton, buyNowButton;
    /**
     * Static, so every instance of this fragment shares it. Each initViews replaces it with a
     * helper bound to the current activity.
     */
    static SharedPreferencesHelper prefs;

    HtmlTextView descriptionText, termsText, enjoyText, detailText;
    RecyclerView similarOffersList;
    ImageView shareButton, storyImage1, storyImage2;

    TextView headerView, expiryView, storyHeaderView, brandInfoView,
            brandHighlightView, brandDescriptionView, offerHighlightView;
    TextView descriptionLabelView, termsLabelView;
    TextView brandNameView, offerTitleView;
    TextView storyTitleView1, storyTitleView2;
    RelativeLayout expiryLayout;

    private LinearLayout storiesLayout;
    /**
     * Display size in pixels, captured in onCreateView. screenWidth is passed to the similar-offer
     * adapter to size its cards.
     */
    int screenHeight, screenWidth;
    /**
     * Mirrors the server's wishlist flag for this offer. It is set from the detail response and
     * then flipped only when an add or remove request succeeds. onClick reads it to choose between
     * the two requests.
     */
    private boolean inWishlist;

    /**
     * Both come from the detail response. The purchase URL is buyLink with the encrypted SSO id
     * appended. When buyLink is empty, the buy button is hidden and clicks on it only track.
     */
    private String buyLink, shareLink;
    private CheckBox detailToggle;

    /**
     * Offer id from the cashBackCardID argument. It is sent as the request id and parsed with
     * Integer.parseInt for tracking, so it must hold a decimal integer.
     */
    String cashBackId;
    CheckBox descriptionToggle, termsToggle, enjoyToggle;
    /**
     * Parsed detail response. It stays null until the first response arrives, and trackButtonClick
     * and trackPageView read its data fields.
     */
    private CashBackDetailAPI cashBackDetail;

    View rootView;
    private CardView featureCard, viewAllCard;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-dd-MM");
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM dd yyyy");
    private Fragment currentFragment;

    ProgressBar progressBar;
    RequestQueue requestQueue;
    Context context;
    private double pointValue, priceValue;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView enjoyLabelView, detailLabelView, similarOffersHeaderView;
    private LinearLayout contentLayout;

    /**
     * Starts false, so the first onResume skips tracking. It becomes true once a story or a
     * similar offer is opened from this page, and stays true.
     */
    private boolean needsRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_cashback_detail, container, false);
        AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- onCreateView");
        // Kept for the transactions in showInfoFragment, openShopFragment and the request error
        // path. showSimilarOffers may later replace it with the activity's support manager.
        fragmentManager = getFragmentManager();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        // initViews has to run before the network check. It sets context and prefs, which
        // isNetworkAvailable and both request paths below read.
        initViews();

        // When offline, the page pops itself and stacks an InfoFragment that shows infoMessage.
        // The banner ad below is loaded in both cases.
        if (AppUtils.isNetworkAvailable(context)) {
            requestCashBack(cashBackId);
            app.ui2.AppUtils.checkStatusForWishlist(context, wishlistButton, prefs);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            showInfoFragment();
        }

        loadBannerAd();
        AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- onCreateView -- End");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request in the latest queue so no callback touches views after
        // they are destroyed. A cancelled Volley request delivers neither its response nor its
        // error.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreate and onCreateView run. initViews later sets it again to the
        // hosting activity.
        this.context = context;
        // The bottom bar stays hidden while this fragment is attached and comes back in onDetach.
        MainActivity.hideBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes an action that began while signed out. Code 100 is the wishlist add from
        // onClick, and 103 is the purchase started through the sign-up or login dialog. Any other
        // code, or a result that is not OK, does nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishlist();
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            trackButtonClick(app.ui2.AppUtils.lastClickedLabel);
            // buyLink is joined directly to the encrypted SSO id with no separator, so the link
            // must end where the id belongs. This path opens the URL with an ACTION_VIEW intent,
            // unlike the signed-in click path, which uses launch_webview_dialouge.
            String url = String.format("%s%s", buyLink, CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
            app.ui2.AppUtils.dismissDialouge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first display the page view is tracked from handleCashBackResponse instead,
        // because cashBackDetail is still null until the response arrives.
        if (needsRefresh) {
            trackPageView();
        }
        // The badge is refreshed on every resume, so counts changed on other screens appear here.
        View notificationView = rootView.findViewById(R.id.notification_widget);
        TextView notificationCountTextView = rootView.findViewById(R.id.notification_cnt);
        NotificationsUtil.setNotificationCount(getContext(), notificationView, notificationCountTextView);
    }

    @Override
    public void onCardsUpdated() {
        // Same badge refresh as onResume, run when NotificationsUtil reports changed cards.
        View notificationView = rootView.findViewById(R.id.notification_widget);
        TextView notificationCountTextView = rootView.findViewById(R.id.notification_cnt);
        NotificationsUtil.setNotificationCount(getContext(), notificationView, notificationCountTextView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null and hold cashBackCardID. showSimilarOffers builds such a
        // bundle when it opens another offer.
        cashBackId = getArguments().getString("cashBackCardID");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.add_to_wishlist) {
            // The tracked label describes the state shown before the click: the in-wishlist label
            // when removing, and the add label when adding.
            trackButtonClick(inWishlist ? getResources().getString(R.string.inWishlistLabel) : getResources().getString(R.string.addToWishlistLabel));
            // An empty SSO id means signed out. In that case login runs with action 100, and its
            // success calls addToWishlist whatever inWishlist holds.
            if (!prefs.getString(Links.SSO_ID).equals("")) {
                // When signed in, the click toggles: it adds the offer when it is not on the list
                // and removes it otherwise.
                if (!inWishlist) {
                    addToWishlist();
                    return;
                }
                removeFromWishlist();
            } else {
                loginAndContinue(100);
            }
        } else if (v.getId() == R.id.view_all) {
            // The view-all card, the featured card and the show-all button all open the same shop
            // list. Only the show-all button tracks a click.
            openShopFragment();
        } else if (v.getId() == R.id.feature) {
            openShopFragment();
        } else if (v.getId() == R.id.show_all) {
            trackButtonClick("Show all");
            openShopFragment();
        } else if (v.getId() == R.id.share) {
            trackButtonClick("Share");
            app.ui2.AppUtils.shareOnSocialMedia(context, "ShopApp", shareLink);
        } else if (v.getId() == R.id.buy_now) {
            trackButtonClick("Buy now");
            // With no buy link, the click is only tracked.
            if (!TextUtils.isEmpty(buyLink)) {
                if (!prefs.getString(Links.SSO_ID).equals("")) {
                    // When signed in, the full purchase URL with the encrypted id is passed to
                    // launch_webview_dialouge.
                    String url = String.format("%s%s", buyLink, CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
                    app.ui2.AppUtils.launch_webview_dialouge(getActivity(), url);
                } else {
                    // When signed out, the dialog gets the bare buyLink, request code 103 and this
                    // fragment as its listener. The encrypted URL is built after sign-in, in
                    // onActivityResult or loginAndContinue.
                    app.ui2.AppUtils.launch_signup_or_login_dialouge(getActivity(), buyLink, false, 103, this);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button text names the next action, while the tracked label names the action just
        // taken. Checking the box tracks Show more and relabels the button with the show-less
        // text.
        if (buttonView.isChecked()) {
            buttonView.setText(getResources().getString(R.string.showLessLabel));
            trackButtonClick("Show more");
        } else {
            buttonView.setText(getResources().getString(R.string.showMoreLabel));
            trackButtonClick("Show less");
        }
        int id = buttonView.getId();
        // Each toggle expands or collapses only its own text section. An unknown id changes only
        // the label and the tracking.
        if (id == R.id.pop_up_check) {
            setExpanded(buttonView.isChecked(), descriptionText);
        } else if (id == R.id.pop_up_offers) {
            setExpanded(buttonView.isChecked(), termsText);
        } else if (id == R.id.pop_up_view_details) {
            setExpanded(buttonView.isChecked(), enjoyText);
        } else if (id == R.id.pop_up_setting) {
            setExpanded(buttonView.isChecked(), detailText);
        }
    }

    private void initViews() {
        FragmentActivity activity = getActivity();
        // context is reset to the activity here, so requests, toasts and Glide use the activity
        // even if onAttach received another context.
        context = activity;
        prefs = new SharedPreferencesHelper(activity);
        AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- initView");
        contentLayout = rootView.findViewById(R.id.content_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        backLayout = rootView.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        scrollView = rootView.findViewById(R.id.scroll_view);
        descriptionText = rootView.findViewById(R.id.description_text);
        termsText = rootView.findViewById(R.id.terms_text);
        enjoyText = rootView.findViewById(R.id.enjoy_text);
        detailText = rootView.findViewById(R.id.detail_text);
        descriptionLabelView = rootView.findViewById(R.id.description_label);
        termsLabelView = rootView.findViewById(R.id.terms_label);
        headerView = rootView.findViewById(R.id.header_text);
        brandNameView = rootView.findViewById(R.id.brand_name);
        brandHighlightView = rootView.findViewById(R.id.brand_highlight);
        brandDescriptionView = rootView.findViewById(R.id.brand_description);
        expiryView = rootView.findViewById(R.id.expiry_text);
        offerTitleView = rootView.findViewById(R.id.offer_title);
        offerHighlightView = rootView.findViewById(R.id.offer_subtitle);
        enjoyLabelView = rootView.findViewById(R.id.enjoy_label);
        detailLabelView = rootView.findViewById(R.id.detail_label);
        brandInfoView = rootView.findViewById(R.id.brand_info);
        storyHeaderView = rootView.findViewById(R.id.story_header);
        storyImage1 = rootView.findViewById(R.id.story_image_1);
        storyImage2 = rootView.findViewById(R.id.story_image_2);
        shareButton = rootView.findViewById(R.id.share);
        storyTitleView1 = rootView.findViewById(R.id.story_title_1);
        storyTitleView2 = rootView.findViewById(R.id.story_title_2);
        expiryLayout = rootView.findViewById(R.id.expiry_layout);
        similarOffersHeaderView = rootView.findViewById(R.id.similar_offers_header);
        similarOffersList = rootView.findViewById(R.id.similar_offers_list);
        viewAllCard = rootView.findViewById(R.id.view_all);
        featureCard = rootView.findViewById(R.id.feature);
        descriptionToggle = rootView.findViewById(R.id.pop_up_check);
        termsToggle = rootView.findViewById(R.id.pop_up_offers);
        enjoyToggle = rootView.findViewById(R.id.pop_up_view_details);
        detailToggle = rootView.findViewById(R.id.pop_up_setting);
        wishlistButton = rootView.findViewById(R.id.add_to_wishlist);
        buyNowButton = rootView.findViewById(R.id.buy_now);
        showAllButton = rootView.findViewById(R.id.show_all);
        storiesLayout = rootView.findViewById(R.id.stories_layout);
        // Every section starts collapsed. The listeners are attached only further down, so these
        // setChecked calls do not relabel, track or resize anything.
        descriptionToggle.setChecked(false);
        termsToggle.setChecked(false);
        enjoyToggle.setChecked(false);
        detailToggle.setChecked(false);
        shareButton.setOnClickListener(this);
        featureCard.setOnClickListener(this);
        viewAllCard.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        descriptionToggle.setOnCheckedChangeListener(this);
        termsToggle.setOnCheckedChangeListener(this);
        enjoyToggle.setOnCheckedChangeListener(this);
        detailToggle.setOnCheckedChangeListener(this);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once. During the reload, the progress bar that
                // requestCashBack shows stands in for it.
                swipeRefresh.setRefreshing(false);
                requestCashBack(cashBackId);
            }
        });
        View notificationView = rootView.findViewById(R.id.notification_widget);
        // The widget may be absent from the layout. Its click opens notifications only when the
        // host is a MainActivity.
        if (notificationView != null) {
            notificationView.setOnClickListener(view -> {
                FragmentActivity currentActivity = getActivity();
                if (currentActivity instanceof MainActivity) {
                    ((MainActivity) currentActivity).openNotifications();
                }
            });
        }
    }

    /**
     * Posting defers the check until the view has been laid out, when getLineCount reflects the
     * new text. Text of 5 lines shows the toggle, while 3 lines or fewer hide it.
     */
    private void updateExpandToggle(final TextView textView, final CheckBox toggle) {
        textView.post(() -> {
            if (textView.getLineCount() > 3) {
                toggle.setVisibility(View.VISIBLE);
            } else {
                toggle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collapsed text is capped at 3 lines, the same limit updateExpandToggle uses to decide
     * whether a toggle is needed.
     */
    private void setExpanded(boolean expand, TextView textView) {
        if (expand) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }

    /**
     * action chooses what runs after a successful login: 100 adds the offer to the wishlist and
     * 103 opens the purchase link. A failed login leaves the page unchanged.
     */
    private void loginAndContinue(final int action) {
        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("com.example.member")
                .withScope("openid profile email offline_access")
                .withAudience("https://auth.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException error) {
                        Log.getStackTraceString(error);
                    }

                    @Override
                    public void onSuccess(final Credentials credentials) {
                        // The ID token's claims supply the profile. Missing names and picture
                        // become empty strings, and a missing gender becomes Other.
                        JWT jwt = new JWT(credentials.getIdToken());

                        // The expiry is stored only when the exp claim is present.
                        Long expiresAt = jwt.getClaim("exp").asLong();

                        String externalId = jwt.getClaim("external_id").asString();
                        String email = jwt.getClaim("email").asString();
                        String firstName = jwt.getClaim("first_name").asString();
                        String lastName = jwt.getClaim("last_name").asString();
                        String imageUrl = jwt.getClaim("picture").asString();
                        String gender = jwt.getClaim("gender").asString();

                        // The Braze user is switched to the external id before the sign-in data is
                        // saved.
                        Braze.getInstance(context).changeUser(externalId);

                        RequestModel signInRequest = new RequestModel();
                        UserRequest userRequest = new UserRequest();
                        signInRequest.user = userRequest;
                        userRequest.setDob("");
                        userRequest.setEmail(CryptoUtils.decrypt(context, email));
                        userRequest.setFirst_name(firstName == null ? "" : firstName);
                        userRequest.setLast_name(lastName == null ? "" : lastName);
                        userRequest.setMobile("");
                        userRequest.setImage_path(imageUrl == null ? "" : imageUrl);
                        userRequest.setLogin_type("social");
                        userRequest.setSso_id(CryptoUtils.decrypt(context, externalId));
                        userRequest.setSso_auth_token(CryptoUtils.decrypt(context, credentials.getAccessToken()));
                        userRequest.setGender(gender == null ? "Other" : gender);

                        if (expiresAt != null) {
                            prefs.putLong(Links.TOKEN_EXPIRY, expiresAt);
                        }
                        prefs.putString(Links.EXTERNAL_ID, externalId);
                        prefs.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());
                        // saveLoginData gets the assembled request, the prefs and the activity.
                        // The 103 branch below reads SSO_ID from prefs after this call.
                        MainActivity.saveLoginData(signInRequest, prefs, getActivity());

                        // These are the same two continuations as in onActivityResult, reached
                        // here when the login completes in this callback.
                        if (action == 100) {
                            addToWishlist();
                        } else if (action == 103) {
                            trackButtonClick(app.ui2.AppUtils.lastClickedLabel);
                            String substituteLink = String.format("%s%s",
                                    buyLink, CryptoUtils.encrypt(context, prefs.getString(Links.SSO_ID)));
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(substituteLink));
                            startActivity(i);
                            app.ui2.AppUtils.dismissDialouge();
                        }
                    }
                });
    }

    private void showInfoFragment() {
        // Stacks an InfoFragment over the container. Callers set MainActivity.infoMessage first so
        // the page has a message to show.
        currentFragment = new InfoFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, currentFragment);
        transaction.commit();
    }

    private void requestCashBack(String cashbackId) {
        AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack");

        ((MainActivity) getActivity()).showProgress(progressBar);
        JSONObject params = new JSONObject();

        try {
            // sso_id is sent only for a signed-in user, with newlines removed. The offer id is
            // sent in every case.
            if (!prefs.getString(Links.SSO_ID).equals("")) {
                params.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            }
            params.put("id", cashbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- JsonObjectRequest");
        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "cashBack_details_mobile/", params,
                this::handleCashBackResponse,
                error -> {
                    // On failure the page pops itself and stacks an InfoFragment that carries the
                    // Volley error text as infoMessage.
                    AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Error");
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    String errorMessage = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.appendToLog(context, "ShopCashbackDetailFragment -- requestCashBack -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", error.getMessage() + "");
                        AppUtils.appendToLog(context, "ShopCashbackDetailFragment -- requestCashBack -- ErrorDetail: " + error.getMessage());
                    }
                    try {
                        getActivity().onBackPressed();
                        MainActivity.infoMessage = errorMessage;
                        currentFragment = new InfoFragment();
                        transaction = fragmentManager.beginTransaction();
                        transaction.addToBackStack(null);
                        transaction.add(R.id.main_fragment_container, currentFragment);
                        transaction.commit();
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        AppUtils.appendToLog(context, "ShopCashbackDetailFragment -- requestCashBack -- Error -- Exception: " + e.getLocalizedMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                accessToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                params.put("accesstoken", accessToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // The timeout is 15 s with one retry. With a multiplier of 1.0, Volley doubles the
        // timeout, so the retry waits up to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // A new queue is created per request, and it replaces the one onDestroyView cancels. Only
        // the latest queue is ever cancelled.
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    private void addToWishlist() {
        JSONObject params = new JSONObject();
        try {
            // Unlike requestCashBack, sso_id is put here without a sign-in check. The callers are
            // onClick with a non-empty SSO id and the two post-login paths.
            params.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            params.put("id", cashBackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("HCT", "addToWishList: " + params);
        ((MainActivity) getActivity()).showProgress(progressBar);
        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile", params,
                response -> {
                    // The confirmation toast is skipped only when the server reports the offer as already added
                    boolean alreadyAdded = false;
                    try {
                        String serverMessage = response.getString("responseMessge")
                                .toLowerCase();
                        // A message containing allready, in any letter case, marks an existing
                        // entry and suppresses the toast. A missing responseMessge field leaves
                        // alreadyAdded false, so the toast still shows.
                        alreadyAdded = serverMessage.contains("allready");
                    } catch (JSONException e) {
                        Log.e("Error", e.getMessage());
                    } finally {
                        ((MainActivity) getActivity()).hideProgress(progressBar);
                        // This runs in finally, so for every successful response the button
                        // switches to the in-wishlist look, even when the message could not be
                        // read.
                        inWishlist = true;
                        wishlistButton.setBackground(getResources().getDrawable(R.drawable.buttonFilled));
                        wishlistButton.setTextColor(getResources().getColor(R.color.white));
                        wishlistButton.setText(getResources().getString(R.string.inWishlistLabel));
                        if (!alreadyAdded) {
                            Toast.makeText(context, getResources().getString(R.string.wishlistAddedMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                error -> {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                accessToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                params.put("accesstoken", accessToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000, 1, 1.0f));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    private void removeFromWishlist() {
        JSONObject params = new JSONObject();
        try {
            params.put("sso_id", prefs.getString(Links.SSO_ID).replace("\n", ""));
            params.put("id", cashBackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(progressBar);
        // Any successful response marks the offer as removed; the response body is not inspected.
        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile", params,
                response -> {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    inWishlist = false;
                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.buttonOutline));
                    wishlistButton.setTextColor(getResources().getColor(R.color.primary));
                    wishlistButton.setText(getResources().getString(R.string.addToWishlistLabel));
                    Toast.makeText(context, getResources().getString(R.string.wishlistRemovedMessage), Toast.LENGTH_SHORT).show();
                },
                error -> {
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    Log.d("HCT", "removeFromWishlist: " + error);
                    // The error's toString text is shown as the toast.
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                accessToken = accessToken != null ? accessToken.trim().replace("\n", "") : "";
                params.put("accesstoken", accessToken);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000, 1, 1.0f));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    private void openStoryDetail(int storyId) {
        // Opening a story sets needsRefresh, so later calls to onResume track this page again.
        needsRefresh = true;
        Fragment fragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        // The story id is passed as a string under story_details_id, with the category fixed to
        // Shop.
        bundle.putString("story_details_id", String.valueOf(storyId));
        bundle.putString("story_details_category", "Shop");
        fragment.setArguments(bundle);
        // Uses the activity's support manager rather than the fragmentManager field.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    private void trackButtonClick(String label) {
        // Each field passes through validateTrackingValue. The event joins name, title, highlight
        // and expiry with colons, in that order.
        String offerName = MainActivity.validateTrackingValue(cashBackDetail.data.name);
        String offerTitle = MainActivity.validateTrackingValue(cashBackDetail.data.title);
        String offerHighlight = MainActivity.validateTrackingValue(cashBackDetail.data.offerHightlight);
        // expireTime in yyyy-MM-dd'T'HH:mm:ss form is reduced to its date as eight digits with no
        // separators.
        String expireDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(cashBackDetail.data.expireTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String event = offerName + ":" + offerTitle + ":" + offerHighlight + ":" + expireDate;

        // cashBackId must parse as an int here, or Integer.parseInt throws NumberFormatException.
        MainActivity.trackEventAnalytics(Integer.parseInt(cashBackId),
                MainActivity.validateTrackingValue(cashBackDetail.data.name),
                "", "shop:brands&stores-details", event,
                "NA:NA:NA", "NA:NA:NA", label, prefs);
    }

    private void trackPageView() {
        // The publish date, reduced to yyyyMMdd, is sent as the start date of the page view.
        String startDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(cashBackDetail.data.publishDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String offerName = MainActivity.validateTrackingValue(cashBackDetail.data.name);
        MainActivity.trackContentAnalytics(Integer.parseInt(cashBackId),
                offerName, startDate, "shop:brands&stores-details",
                MainActivity.previousPageName, "shop", "Detail Page", prefs);
        // Updated after tracking, so this page's own event still carries the previous page, and
        // the next page receives this one.
        MainActivity.previousPageName = MainActivity.getContentPageName("shop:brands&stores-details", Integer.parseInt(cashBackId), offerName, startDate);
    }

    private void bindFeaturedOffer(SimilarOffer offer) {
        View card = (CardView) rootView.findViewById(R.id.feature_article_card);
        // The card width is a stored percent scaled by AppUtils.getHorizontalCardDimenForDevice(context). The product
        // is truncated to whole pixels.
        int offerWidth = (int) (prefs.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(context));
        // For example, a stored width of 1080 and a factor of 0.85 give 918.0, cast to 918. New
        // ConstraintLayout params replace the card's old ones, fixing this width and wrapping the
        // height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(offerWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        card.setLayoutParams(params);
        AppCompatImageView image = (ShapeableImageView) card.findViewById(R.id.card_image);
        TextView offerNameTextView = card.findViewById(R.id.brand_name);
        TextView offerHighlightTextView = card.findViewById(R.id.offer_highlight);
        TextView brandNameTextView = card.findViewById(R.id.offer_name);
        TextView brandHighlightTextView = card.findViewById(R.id.article_text);
        // The placeholder image is set on every bind; no image URL is loaded into this card here.
        image.setImageResource(R.drawable.placeholder);
        // A null offer, or a flight, hotel or ticket offer, gets fixed text and empty fields. null
        // is tested first, so offerType is never read on a null offer.
        if (offer == null || offer.offerType.equals("flight") || offer.offerType.equals("hotel") || offer.offerType.equals("ticket")) {
            offerNameTextView.setText("aaa");
            offerHighlightTextView.setText("");
            brandNameTextView.setText("");
            brandHighlightTextView.setText("");
        } else {
            offerNameTextView.setText(offer.offerName);
            // Views hidden here are shown again when a new offer bound on the same card has the
            // field.
            if (offer.offerHighlight.isEmpty()) {
                offerHighlightTextView.setVisibility(View.GONE);
            } else {
                offerHighlightTextView.setVisibility(View.VISIBLE);
                offerHighlightTextView.setText(offer.offerHighlight);
            }
            brandNameTextView.setText(offer.brandName);
            if (offer.brandHighlight.isEmpty()) {
                brandHighlightTextView.setVisibility(View.GONE);
            } else {
                brandHighlightTextView.setVisibility(View.VISIBLE);
                brandHighlightTextView.setText(offer.brandHighlight);
            }
        }
    }

    /**
     * Set by showSimilarOffers and replaced each time it runs.
     */
    SimilarOffersAdapter similarOffersAdapter;

    /**
     * Package-visible so BannerPageChangeListener can reach them. Both are replaced on each
     * response that has banner URLs.
     */
    MediaPagerAdapter bannerAdapter;
    ViewPager bannerPager;

    private void showSimilarOffers(List<SimilarOffer> similarOfferList) {
        // An empty list hides the header and the list. A non-empty list fills the featured card
        // and a horizontal list of all the offers.
        if (similarOfferList.size() > 0) {
            similarOffersList.findViewById(R.id.similar_offers_list);
            similarOffersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            similarOffersList.setNestedScrollingEnabled(false);
            similarOffersList.setHasFixedSize(false);

            // The featured offer is chosen by text length and still appears in the list below.
            SimilarOffer featured = pickFeaturedOffer(similarOfferList);
            bindFeaturedOffer(featured);

            // Tapping the offer at index stacks a new detail fragment for that offer's id on top
            // of this one.
            similarOffersAdapter = new SimilarOffersAdapter(screenWidth, similarOfferList, index -> {
                needsRefresh = true;
                Fragment fragment = new ShopCashbackDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cashBackCardID", "" + similarOfferList.get(index).id.toString());
                fragment.setArguments(bundle);
                // The field is replaced with the activity's support manager, which this fragment's
                // later transactions then use.
                fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.main_fragment_container, fragment);
                transaction.commit();
            });
            similarOffersList.setAdapter(similarOffersAdapter);
        } else {
            similarOffersHeaderView.setVisibility(View.GONE);
            similarOffersList.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts each offer by how many of offerHighlight, brandName and brandHighlight exceed 30
     * characters. The first offer with all three long is returned at once. Otherwise the last
     * offer with two long fields wins, then the last with one, then the last flight, hotel, ticket
     * or all-short offer. Lengths of 40, 35 and 10 land in twoLongFields; 31, 5 and 5 land in
     * oneLongField. The three fields must be non-null, since length is called on them.
     */
    private SimilarOffer pickFeaturedOffer(List<SimilarOffer> list) {
        // Blank placeholders. A slot counts as filled only when its offerName is non-null.
        SimilarOffer fullLength = new SimilarOffer();
        SimilarOffer twoLongFields = new SimilarOffer();
        SimilarOffer oneLongField = new SimilarOffer();
        SimilarOffer fallback = new SimilarOffer();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).offerType.equals("flight")
                    || list.get(i).offerType.equals("hotel")
                    || list.get(i).offerType.equals("ticket")) {
                // Travel offers share the fallback slot with all-short offers, so whichever of
                // them comes last is kept.
                fallback = list.get(i);
            } else if (list.get(i).offerHighlight.length() > 30
                    && list.get(i).brandName.length() > 30
                    && list.get(i).brandHighlight.length() > 30) {
                fullLength = list.get(i);
                break;
            } else if ((list.get(i).offerHighlight.length() > 30
                    && list.get(i).brandName.length() > 30)
                    || (list.get(i).offerHighlight.length() > 30
                    && list.get(i).brandHighlight.length() > 30)
                    || (list.get(i).brandName.length() > 30
                    && list.get(i).brandHighlight.length() > 30)) {
                twoLongFields = list.get(i);
            } else if (list.get(i).offerHighlight.length() <= 30
                    && list.get(i).brandName.length() <= 30
                    && list.get(i).brandHighlight.length() <= 30) {
                fallback = list.get(i);
            } else {
                oneLongField = list.get(i);
            }
        }
        // Priority runs all three long, then two long, then one long, then the fallback slot.
        if (fullLength.offerName == null) {
            if (twoLongFields.offerName != null) {
                return twoLongFields;
            } else {
                return oneLongField.offerName != null ? oneLongField : fallback;
            }
        } else {
            return fullLength;
        }
    }

    private FrameLayout adContainer;

    private void loadBannerAd() {
        // The ad view is built in code, asks for banner or leaderboard size, and is added to
        // adContainerView.
        adContainer = rootView.findViewById(R.id.adContainerView);
        AdManagerAdView adManagerAdView = new AdManagerAdView(context);
        adManagerAdView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adManagerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adManagerAdView);

        Bundle extras = new Bundle();
        // Missing ids are sent as empty strings rather than left out of the extras.
        extras.putString(Links.meId, prefs.getString(Links.meId) != null ?
                prefs.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid", (prefs.getString(Links.LotameID) != null &&
                !prefs.getString(Links.LotameID).equalsIgnoreCase("")) ? prefs.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adManagerAdView.loadAd(adRequest);
    }

    private void handleCashBackResponse(JSONObject response) {
        AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response");
        Log.e("Error----", "msg:" + response);
        ((MainActivity) getActivity()).hideProgress(progressBar);
        try {
            // Gson maps the whole body onto CashBackDetailAPI. The content layout becomes visible
            // only when data is present; otherwise only the progress bar is removed.
            cashBackDetail = new Gson().fromJson(response.toString(), CashBackDetailAPI.class);
            if (cashBackDetail != null && cashBackDetail.data != null) {
                contentLayout.setVisibility(View.VISIBLE);
                AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response - has response");
                pointValue = cashBackDetail.data.point;
                priceValue = cashBackDetail.data.price;
                buyLink = cashBackDetail.data.link;
                shareLink = cashBackDetail.data.linkShare;
                // The button's look follows the server's wishlist flag, and onClick later uses the
                // same flag to choose between add and remove.
                inWishlist = cashBackDetail.data.availableWishlist;
                if (inWishlist) {
                    AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- availableWishlist");
                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.buttonFilled));
                    wishlistButton.setTextColor(getResources().getColor(R.color.white));
                    wishlistButton.setText(getResources().getString(R.string.inWishlistLabel));
                    wishlistButton.setEnabled(true);
                } else {
                    wishlistButton.setBackground(getResources().getDrawable(R.drawable.buttonOutline));
                    wishlistButton.setTextColor(getResources().getColor(R.color.primary));
                    wishlistButton.setText(getResources().getString(R.string.addToWishlistLabel));
                }

                brandNameView.setText(AppUtils.htmlToSpannedLines(cashBackDetail.data.brandName));
                // Empty highlights hide their views. Both highlights must be non-null, since
                // isEmpty is called on them.
                if (cashBackDetail.data.brandHighlight.isEmpty()) {
                    brandHighlightView.setVisibility(View.GONE);
                } else {
                    brandHighlightView.setText(cashBackDetail.data.brandHighlight);
                }
                // An empty brand description falls back to the offer title.
                String desctiption = cashBackDetail.data.brandDescription;
                if (desctiption.isEmpty()) {
                    desctiption = cashBackDetail.data.title;
                }
                brandDescriptionView.setText(AppUtils.htmlToSpannedLines(desctiption));

                offerTitleView.setText(AppUtils.htmlToSpannedLines(cashBackDetail.data.offerName));

                if (cashBackDetail.data.offerHighlight.isEmpty()) {
                    offerHighlightView.setVisibility(View.GONE);
                } else {
                    offerHighlightView.setText(cashBackDetail.data.offerHighlight);
                }

                // expireTime is shown exactly as received. An empty or null value hides the whole
                // expiry row.
                if (!app.ui2.AppUtils.isEmptyOrNullString(cashBackDetail.data.expireTime)) {
                    expiryView.setText(cashBackDetail.data.expireTime);
                } else {
                    expiryLayout.setVisibility(View.GONE);
                }
                // Each HTML section is set with its toggle and label first, so the line-count
                // checks that follow measure the new text.
                AppUtils.setHtmlToTextView(context, cashBackDetail.data.description, descriptionText, descriptionToggle, descriptionLabelView);
                AppUtils.setHtmlToTextView(context, cashBackDetail.data.termConditions, termsText, termsToggle, termsLabelView);
                AppUtils.setHtmlToTextView(context, cashBackDetail.data.toEnjoy, enjoyText, enjoyToggle, enjoyLabelView);
                AppUtils.setHtmlToTextView(context, cashBackDetail.data.detail, detailText, detailToggle, detailLabelView);
                updateExpandToggle(descriptionText, descriptionToggle);
                updateExpandToggle(termsText, termsToggle);
                updateExpandToggle(enjoyText, enjoyToggle);
                updateExpandToggle(detailText, detailToggle);

                if (cashBackDetail.data.bannerUrl != null) {
                    AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- bannerUrl");
                    // At most 16 banner URLs are kept: a list of 20 is cut to its first 16, while
                    // 16 or fewer pass through unchanged.
                    if (cashBackDetail.data.bannerUrl.size() > 16) {
                        cashBackDetail.data.bannerUrl = cashBackDetail.data.bannerUrl.subList(0, 16);
                    }

                    // load image banner
                    bannerAdapter = new MediaPagerAdapter(
                            new MediaSources(cashBackDetail.data.bannerUrl, cashBackDetail.data.videoUrl, cashBackDetail.data.videoEmbedded),
                            getContext());
                    bannerPager = rootView.findViewById(R.id.hotel_images_pager);
                    bannerPager.setAdapter(bannerAdapter);
                    // Clearing first keeps a single page listener on the pager across repeated
                    // refreshes.
                    bannerPager.clearOnPageChangeListeners();
                    bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this));
                    // When the host supplies a player, it is stopped before the new pages start.
                    if (context instanceof FragmentHost) {
                        ((FragmentHost) context).getPlayer().stop();
                    }
                    // Page 0 is shown after a delay; later pages are shown through
                    // BannerPageChangeListener when they are selected.
                    bannerAdapter.showPageWithDelay(bannerPager, 0, true);
                }

                List<Story> shopStories = cashBackDetail.data.story;
                // The stories section needs at least two stories and shows only the first two.
                // With fewer, it is left as the layout defines it.
                if (shopStories != null && shopStories.size() >= 2) {
                    AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- shopStories");
                    storiesLayout.setVisibility(View.VISIBLE);
                    storyHeaderView.setText(getString(R.string.shopStoriesTitle));
                    // An image loads only for a non-empty URL. The circle crop applies to it, and
                    // the placeholder covers both loading and failure.
                    if (shopStories.get(0).imgUrl != null && !shopStories.get(0).imgUrl.equals("")) {
                        RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder);
                        Glide.with(context)
                                .load(shopStories.get(0).imgUrl)
                                .apply(requestOptions)
                                .into(storyImage1);
                    }
                    if (shopStories.get(1).imgUrl != null && !shopStories.get(1).imgUrl.equals("")) {
                        RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder);
                        Glide.with(context)
                                .load(shopStories.get(1).imgUrl)
                                .apply(requestOptions)
                                .into(storyImage2);
                    }

                    storyTitleView1.setText(AppUtils.htmlToSpannedLines(shopStories.get(0).title));
                    storyTitleView2.setText(AppUtils.htmlToSpannedLines(shopStories.get(1).title));

                    storyImage1.setOnClickListener(view -> openStoryDetail(shopStories.get(0).id));
                    // Each story image opens its own story.
                    storyImage2.setOnClickListener(view -> openStoryDetail(shopStories.get(1).id));
                }

                List<SimilarOffer> similarOfferList = cashBackDetail.data.similarOffers;
                // A null list leaves the section untouched; an empty list is hidden inside
                // showSimilarOffers.
                if (similarOfferList != null) {
                    AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- similarOfferList");
                    showSimilarOffers(similarOfferList);
                }

                // Posted, so the scroll back to the top runs after the new content has been laid
                // out.
                scrollView.post(() -> scrollView.smoothScrollTo(0, 0));

                // An empty buy link hides the button, and onClick would only track a click on it
                // anyway.
                if (TextUtils.isEmpty(buyLink)) {
                    AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- linkBuyNow");
                    buyNowButton.setVisibility(View.GONE);
                }

                // The first page view is tracked here, since cashBackDetail only holds data from
                // this point on.
                trackPageView();
                AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- End");
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            AppUtils.appendToLog(getContext(), "ShopCashbackDetailFragment -- requestCashBack -- Response -- Exception: " + e.getLocalizedMessage());
            getActivity().onBackPressed();
            Log.e("Error--", e.getLocalizedMessage());
            MainActivity.infoMessage = "Failed to get response";
            showInfoFragment();
        }
    }

    private void openShopFragment() {
        // Opens StoryFragment with Category set to Shop. The arguments are attached before commit,
        // so the new fragment has them when it is created.
        currentFragment = new StoryFragment();
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, currentFragment);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Shop");
        currentFragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    public void onStop() {
        // super.onStop runs twice here. Anything added before these calls runs before both of
        // them. No request carries the context tag, so nothing is cancelled here; onDestroyView
        // cancels them.
        super.onStop();
        super.onStop();
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }
}
