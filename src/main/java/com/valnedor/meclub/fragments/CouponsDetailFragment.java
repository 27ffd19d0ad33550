/*
 * Shows one coupon's details, fetched by the id passed in the fragment arguments, and drives the
 * whole claim flow for that coupon. onViewCreated binds the views and posts the detail request.
 * loadDataCouponDetails then fills the screen, copies the coupon flags into fields and lets
 * checkCouponAction choose the main button's label and enabled state. Button clicks branch into
 * copying a voucher code, fetching a code with getCouponCode, or the tap-to-redeem chain (outlet
 * list, then outlet details, then partner-code dialog, then requestRedeemCoupon), which ends by
 * reloading the details. Every network call is a Volley JSON POST carrying the stored SSO id and
 * access token, and each one builds a fresh request queue that it stores in requestQueue.
 */
package com.valnedor.meclub.fragments;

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
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.Editable;
import android.text.Spanned;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StringUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.common.CommonSimilarCouponAdapter;
import com.valnedor.meclub.adapter.coupon.CouponOutletAdapter;
import com.valnedor.meclub.adapter.travel.TravelBannerAdapter;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.modelCoupon.CouponDetailAPI;
import com.valnedor.meclub.modelCoupon.CouponOutletDetail;
import com.valnedor.meclub.modelCoupon.CouponOutletDetailAPI;
import com.valnedor.meclub.modelCoupon.DataCouponDetail;
import com.valnedor.meclub.modelCoupon.RedeemedCouponAPI;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Listens to its own show-more checkboxes, its buttons and taps on similar-coupon items, so one
 * fragment instance handles all of these callbacks.
 */
public class CouponsDetailFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, CommonSimilarCouponAdapter.CommonItemClick {

    private View rootView;
    private HtmlTextView tvDescContent, tvTermContent, tvLocation, tvEnjoy;
    private TextView tvContactContent, tvOffer, tvExpireDate, tvTitle, tvSubTitle, storiesCategory, tvContactLabel, tvDescLabel, tvTermLabel, tvLocationLabel, tvEnjoyLabel, txtCouponType;
    private LinearLayout layoutLocation, linearCoupon, linearCouponType;

    private CheckBox cbDesc, cbTerm, cbToEnjoy;
    private Button btnGetCouponCode, btnAddToWishList;
    private ImageButton iBtnShare;
    private ImageView btnBack, imgShare, imgCouponType;

    private ProgressBar loadingProgressBar;
    private SharedPreferencesHelper sp;
    private ViewPager viewPager;

    /**
     * Starting value only: onViewCreated always overwrites it from the "coupon_details_id"
     * argument before the first request is sent.
     */
    private int couponDetailsId = 39;
    /**
     * Each request method creates a new queue and stores it here, so the field only ever refers to
     * the most recent queue. The back button cancels requests on that queue alone.
     */
    private RequestQueue requestQueue;
    private Context context;

    /**
     * Stays null until the first detail response that parses, yet click handlers, tracking and the
     * dialogs all read it, so those paths expect a successful load first.
     */
    private DataCouponDetail dataCouponDetail; //coupon detail data
    private List<String> imageUrl;//banner

    //similiar coupon
    private List<Coupon> listSimilarCoupon;
    private RecyclerView rvSimilarCoupon;
    private CommonSimilarCouponAdapter similarCouponAdapter;

    /**
     * These flags are copied from the detail response in loadDataCouponDetails and then read by
     * checkCouponAction and the click handler. They stay stale until the next successful load.
     */
    private boolean isLimitAccount;
    private boolean isUserHasCoupon;
    /**
     * True once the main button shows a usable voucher code, which makes a click copy the code
     * instead of asking to fetch one. Cleared before each reload so checkCouponAction can work it
     * out again.
     */
    private boolean isCanCopy;
    private boolean isTabToRedeem;
    private boolean isOfferGeneric;
    private boolean isOfferUnique;
    private boolean isFullyRedeemed;
    private boolean isVisibleFromDetail;
    /**
     * Set to true only when the login screen returns for request code 109. The next loaded
     * response then continues the redeem flow the user started while logged out.
     */
    private boolean loadDataFromLogin = false;
    private String voucherCode;
    private boolean isAddedToWishlist;
    /**
     * Coupon id taken from the response. getCouponCode uses this value, while the redeem request
     * uses couponDetailsId.
     */
    private Integer cid;
    private String couponLink;

    private boolean isAlreadyRedeem;
    /**
     * Kept as fields so the redeem success handler can close the outlet list and the partner-code
     * dialog once the coupon is redeemed.
     */
    private Dialog dialogOutlet, dialogPartnerCode;
    private FrameLayout mAdView;

    private InfoFragment errorFragment;
    private ScrollView scrollCoupon;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index into the coupon's outlet list that showPartnerCode sends to the server. It is reset to
     * 0 on each detail request, so a coupon with a single outlet always uses its first entry.
     */
    private int posOutlet = 0;

    /**
     * Hides the host's bottom bar for as long as this fragment is attached. onDetach shows it
     * again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity.hideBottomBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupons_detail, container, false);
        return rootView;
    }

    /**
     * Must run before any request, because requestCouponDetail and the response handlers use sp,
     * context, loadingProgressBar and the views bound here.
     */
    private void initView() {
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- initView");
        linearCoupon = rootView.findViewById(R.id.linearCoupon);

        storiesCategory = rootView.findViewById(R.id.storiesCategory);
        storiesCategory.setText(getString(R.string.similar_offers));

        tvTitle = rootView.findViewById(R.id.tv_coupon_title);
        tvSubTitle = rootView.findViewById(R.id.tv_coupon_sub_title);
        tvContactContent = rootView.findViewById(R.id.tvContactContent);
        tvOffer = rootView.findViewById(R.id.tv_coupon_offer_highlight);
        tvExpireDate = rootView.findViewById(R.id.tv_coupon_expire_date);
        btnAddToWishList = rootView.findViewById(R.id.btnAddToWishList);

        layoutLocation = rootView.findViewById(R.id.ll_location);

        tvDescLabel = rootView.findViewById(R.id.tv_desc);
        tvLocationLabel = rootView.findViewById(R.id.tv_location_label);


        tvDescContent = rootView.findViewById(R.id.tv_content_desc);
        btnGetCouponCode = rootView.findViewById(R.id.btn_get_coupon_code);
        iBtnShare = rootView.findViewById(R.id.ibtn_share_story_detail);
        tvTermContent = rootView.findViewById(R.id.tv_terms_condition_content);

        tvTermLabel = rootView.findViewById(R.id.tv_terms_condition);
        loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
        cbDesc = rootView.findViewById(R.id.cb_desc_show_more);
        cbTerm = rootView.findViewById(R.id.cb_term_show_more);
        tvLocation = rootView.findViewById(R.id.tv_location);
        tvEnjoy = rootView.findViewById(R.id.tv_enjoy_content);
        tvEnjoyLabel = rootView.findViewById(R.id.tv_enjoy_label);
        scrollCoupon = rootView.findViewById(R.id.nested_scroll_coupon_details);
        btnBack = rootView.findViewById(R.id.btnBack);
        imgShare = rootView.findViewById(R.id.imgShare);
        imgShare.setVisibility(View.GONE);
        cbToEnjoy = rootView.findViewById(R.id.cb_to_enjoy);
        tvContactLabel = rootView.findViewById(R.id.tvContactLabel);
        linearCouponType = rootView.findViewById(R.id.linearCouponType);
        imgCouponType = rootView.findViewById(R.id.imgCouponType);
        txtCouponType = rootView.findViewById(R.id.txtCouponType);
        // All three sections start collapsed so that the labels and line limits set in
        // onCheckedChanged begin in a known state.
        cbDesc.setChecked(false);
        cbToEnjoy.setChecked(false);
        cbTerm.setChecked(false);

        cbDesc.setOnCheckedChangeListener(this);
        cbTerm.setOnCheckedChangeListener(this);
        cbToEnjoy.setOnCheckedChangeListener(this);

        //event listener
        btnBack.setOnClickListener(this);
        btnGetCouponCode.setOnClickListener(this);
        iBtnShare.setOnClickListener(this);
        btnAddToWishList.setOnClickListener(this);
        // Places a direct call to the number shown in the contact field. Without the call
        // permission it asks for it instead, using request code 1001, which
        // onRequestPermissionsResult matches.
        tvContactContent.setOnClickListener((view) -> {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1001);
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvContactContent.getText().toString().trim())));
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.pullToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reload must not reopen the post-login redeem dialogs, and copy
                // mode must be decided again from fresh data.
                loadDataFromLogin = false;
                isCanCopy = false;
                // The swipe spinner is stopped at once; loadingProgressBar shows the load in
                // progress instead.
                swipeRefreshLayout.setRefreshing(false); // Disables the refresh icon
                requestCouponDetail(couponDetailsId);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Redials from the current contact text only when the permission request it made was
        // granted; a denial does nothing.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvContactContent.getText().toString().trim())));
            }
        }
    }

    /**
     * Builds a medium-rectangle ad view, places it inside the adView container and loads it with
     * targeting values read from preferences and from static fields on MainActivity.
     */
    private void initAdvertisement() {
        mAdView = rootView.findViewById(R.id.adView);
        PublisherAdView mPublisherAdView = new PublisherAdView(context);
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);

        mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");

        mAdView.addView(mPublisherAdView);

        // The "uid" target falls back to an empty string when the stored id is null or empty, so
        // the builder never receives null for that key.
        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder()
                .addCustomTargeting(Links.meId, sp.getString(Links.meId))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid", (sp.getString(Links.LotameID)!=null && !sp.getString(Links.LotameID).equalsIgnoreCase("")) ?sp.getString(Links.LotameID):"")
                .addCustomTargeting("lotameid", MainActivity.lotameSegments);

        PublisherAdRequest adRequest = adRequestBuilder.build();
        // Load the PublisherAdView with the ad request.
        mPublisherAdView.loadAd(adRequest);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        Bundle bundle = getArguments();
        couponDetailsId = bundle.getInt("coupon_details_id");


        // With a network: loads the details and sets up the wishlist button. Without one: shows
        // the offline popup, stores a message for the error screen, pops this screen and adds the
        // error fragment.
        if (AppUtils.isNetworkAvailable(context)) {
            loadDataFromLogin = false;
            requestCouponDetail(couponDetailsId);
            CommonUtils.configAddToWishList(context, btnAddToWishList, sp);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            replaceErrorFragment();
        }

        // add advertisement
        initAdvertisement();
        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- onViewCreated -- End");
    }
    //track analytics detail page
    private void trackAnalyticsPageTracking() {
        String publishedDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(dataCouponDetail.getPublishDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));

        MainActivity.trackContentAnalytics(couponDetailsId, MainActivity.validateTrackingValue(dataCouponDetail.getName()), publishedDate,
                "coupon:coupon-details", MainActivity.previousPageName,
                "coupon", "Detail Page", sp);

        MainActivity.previousPageName = "coupon:coupon-details";

    }

    //track analytics
    private void trackAnalyticsEventTracking(String nameCta) {

        // Builds a colon-joined four-part value: name, subtitle, detail and expiry date in
        // yyyyMMdd. For example, name "Deal", subtitle "Sub", detail "50% off" and a matching
        // expiry give "Deal:Sub:50% off:" followed by the eight-digit date, with each part passed
        // through validateTrackingValue first.
        String detailLeverTwo = MainActivity.validateTrackingValue(dataCouponDetail.getName())+":"+
                MainActivity.validateTrackingValue(dataCouponDetail.getSubTitle())+":"+
                MainActivity.validateTrackingValue(dataCouponDetail.getDetail())+":"+
                MainActivity.validateTrackingValue(AppUtils.convertDateFormat(dataCouponDetail.getExpireTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));

        MainActivity.trackEventAnalytics(couponDetailsId,MainActivity.validateTrackingValue(dataCouponDetail.getName()), "",
                "coupon:coupon-details", detailLeverTwo, "NA:NA:NA",
                "NA:NA:NA", nameCta, sp);
    }

    /**
     * Fills the horizontal similar-coupon list with a new adapter on every load. The adapter gets
     * the screen width in pixels for sizing items. Nothing happens when the fragment is no longer
     * attached to an activity.
     */
    private void initSimilarCoupons(List<Coupon> list) {
        int screenWidth;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;

            rvSimilarCoupon = rootView.findViewById(R.id.rv_similar_coupon);
            rvSimilarCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            similarCouponAdapter = new CommonSimilarCouponAdapter(screenWidth, list, this);
            rvSimilarCoupon.setAdapter(similarCouponAdapter);
        }
    }


    //check the checkbox event
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // The label follows the checkbox state, so a checked box reads "show less" and an
        // unchecked box reads "show more".
        if(buttonView.isChecked()){
            buttonView.setText(getResources().getString(R.string.show_less));
        }else{
            buttonView.setText(getResources().getString(R.string.show_more));
        }
        // Maps each checkbox to the text view it expands. Location has no checkbox and is never
        // collapsed here.
        switch (buttonView.getId()) {
            case R.id.cb_desc_show_more:
                expandTextView(buttonView.isChecked(), tvDescContent);
                break;
            case R.id.cb_term_show_more:
                expandTextView(buttonView.isChecked(), tvTermContent);
                break;
            case R.id.cb_to_enjoy:
                expandTextView(buttonView.isChecked(), tvEnjoy);
                break;
            default:
                break;
        }
    }

    /**
     * Collapsed means three lines, the same threshold loadDataCouponDetails uses to decide whether
     * a show-more checkbox is needed. Integer.MAX_VALUE removes the limit.
     */
    private void expandTextView(boolean expanded, TextView textView) {
        if (expanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }

    /**
     * Puts a new banner adapter over the image URLs from the response on every load. The field set
     * on the next line is not used by the adapter.
     */
    private void setUpBanner(List<String> imgUrl) {
        //set banner data
        imageUrl = new ArrayList<>();
        TravelBannerAdapter bannerAdapter = new TravelBannerAdapter(imgUrl, getContext());
        viewPager = rootView.findViewById(R.id.view_pager_story_details);
        viewPager.setAdapter(bannerAdapter);
    }

    /**
     * Posts the SSO id and coupon id and shows the progress bar until a reply or an error arrives.
     * The id is a parameter so the redeem flow can reload with the voucher id it just redeemed.
     */
    private void requestCouponDetail(int couponDetailsId) {
        posOutlet = 0;
        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail");
        loadingProgressBar.setVisibility(View.VISIBLE);
        String url = AppGlobalUrl.BASE_URL + "couponsDetails";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID));
            jsonBody.put("id", couponDetailsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- JsonObjectRequest");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response");
                loadingProgressBar.setVisibility(View.GONE);
                // This message is stored before parsing, so an error screen opened later, until
                // another message is stored, shows this text.
                MainActivity.infoMessage = "Failed to get response";
                loadDataCouponDetails(response.toString());
                // Scrolls back to the top so a reload, such as the one after redeeming, shows the
                // header and the updated button.
                scrollCoupon.smoothScrollTo(0, 0);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Error");
                String message = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
                if (error.getMessage() != null) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- ErrorDetail -- " + error.getMessage());
                    Log.e("Error--", "" + error.getMessage());

                }
                // The readable Volley error is stored for the error screen before
                // replaceErrorFragment adds it, so the message is in place when that screen
                // appears.
                MainActivity.infoMessage = message;
                replaceErrorFragment();

                loadingProgressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                // The token is trimmed and stripped of newlines; a missing token is sent as an
                // empty header instead of null.
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 15 s timeout and one retry. Volley raises the timeout by timeout × multiplier on each
        // retry, so the retry waits 15000 + 15000 × 1.0 = 30000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Confirms a redemption at one outlet with the entered partner code (or an empty string) and
     * the outlet's barcode. A blocking spinner dialog stays up until the server replies. The
     * outcome always appears in a message dialog.
     */
    private void requestRedeemCoupon(int voucherId, String partner_code, int outlet_id, String barcode ) {

        ProgressDialog progressDl = new ProgressDialog(context);
        progressDl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDl.setMessage("Please wait...");
        progressDl.setIndeterminate(true);
        progressDl.show();

        String url = AppGlobalUrl.BASE_URL + "result-tap-to-redeem";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID));
            jsonBody.put("voucher_id", voucherId);
            jsonBody.put("partner_code", partner_code);
            jsonBody.put("outlet_id", outlet_id);
            jsonBody.put("barcode", barcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDl.cancel();

                RedeemedCouponAPI responseRedeemedCoupon = new Gson().fromJson(response.toString(), RedeemedCouponAPI.class);

                if (responseRedeemedCoupon != null) {

                    // Disables the button right away when the server reports the coupon redeemed,
                    // before the user dismisses the result dialog.
                    if (responseRedeemedCoupon.getDataRedeemedCoupon().isRedeemed()) {
                        disableBtnGetCoupon();
                        btnGetCouponCode.setText("Redeemed");
                    }

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_sign_up_rules);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button btnOk = dialog.findViewById(R.id.btnOk);
                    // OK only acts on a successful redemption. It closes the partner-code and
                    // outlet dialogs if they are open, flags the coupon list for reload, clears
                    // the post-login and copy flags, and fetches the details again so the button
                    // shows the new state.
                    btnOk.setOnClickListener((View v) -> {
                        dialog.cancel();
                        if (responseRedeemedCoupon.getDataRedeemedCoupon().isRedeemed()) {
                            if (dialogPartnerCode != null && dialogPartnerCode.isShowing()) {
                                dialogPartnerCode.cancel();
                            }
                            if (dialogOutlet != null && dialogOutlet.isShowing()) {
                                dialogOutlet.cancel();
                            }
                            // mark isReload = true to reload latest coupon when back
                            CouponFragment.needsReload = true;
                            loadDataFromLogin = false;
                            isCanCopy = false;
                            requestCouponDetail(voucherId);
                        }
                    });
                    TextView tvContentRule = dialog.findViewById(R.id.tv_content_term);
                    tvContentRule.setText(responseRedeemedCoupon.getDataRedeemedCoupon().getMessage());
                    dialog.show();
                }
                // Runs for every reply, including one that did not parse, so the page is always
                // scrolled to the top.
                scrollCoupon.smoothScrollTo(0, 0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDl.cancel();
                String msg = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_sign_up_rules);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button btnOk = dialog.findViewById(R.id.btnOk);
                btnOk.setOnClickListener((View v) -> {
                    dialog.cancel();
                });

                TextView tvContentRule = dialog.findViewById(R.id.tv_content_term);
                tvContentRule.setText(msg);
                dialog.show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Parses the detail reply with Gson and quietly does nothing when the body or its data object
     * is null. In that case the loading indicator is hidden but the page stays as it was, or blank
     * on the first load.
     */
    private void loadDataCouponDetails(String response) {
        CouponDetailAPI responseDetailCoupon = new Gson().fromJson(response, CouponDetailAPI.class);

        if (responseDetailCoupon != null) {
            AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response - has Data");
            dataCouponDetail = responseDetailCoupon.getDataCouponDetail();

            if (dataCouponDetail != null) {

                // Revealed only when data is present, so a failed first load never shows empty
                // placeholders.
                linearCoupon.setVisibility(View.VISIBLE);
                couponLink = dataCouponDetail.getLink();
                cid = dataCouponDetail.getId();
                setUpBanner(dataCouponDetail.getImgUrl());
                tvTitle.setText(dataCouponDetail.getName());
                tvSubTitle.setText(dataCouponDetail.getSubTitle());
                tvOffer.setText(dataCouponDetail.getDetail());

                tvExpireDate.setText("Valid till " + AppUtils.formatDateLong(dataCouponDetail.getExpireTime(), "yyyy-MM-dd"));

                // Description, terms and to-enjoy get their checkbox passed along with the label;
                // location has none and always shows in full.
                AppUtils.setHtmlToTextView(context, dataCouponDetail.getDescription(), tvDescContent, tvDescLabel, cbDesc);
                AppUtils.setHtmlToTextView(context, dataCouponDetail.getTermConditions(), tvTermContent, tvTermLabel, cbTerm);
                AppUtils.setHtmlToTextView(context, dataCouponDetail.getLocation(), tvLocation, tvLocationLabel);
                AppUtils.setHtmlToTextView(context, dataCouponDetail.getToEnjoy(), tvEnjoy, tvEnjoyLabel, cbToEnjoy);
                //set content-contact

                if (!TextUtils.isEmpty(dataCouponDetail.getContact())) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getContact");
                    // Shows the number with a fixed prefix added; the same text later feeds the
                    // dialer when tapped.
                    tvContactContent.setText(String.format("+65%s", dataCouponDetail.getContact()));
                } else {
                    tvContactLabel.setVisibility(View.GONE);
                }

                // The shared location/contact block is hidden only when both values are empty.
                // With a contact but no location, for example, the block stays visible.
                if (TextUtils.isEmpty(dataCouponDetail.getContact())
                        && TextUtils.isEmpty(dataCouponDetail.getLocation())) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getLocation");
                    layoutLocation.setVisibility(View.GONE);
                }

                // A highlight badge is shown only for coupons that can still be claimed, meaning
                // not redeemed, expired or fully redeemed, and that have a style. An unknown style
                // string falls to default and hides the badge, though its text is still set.
                if(dataCouponDetail.getHighlightStyle()!= null && !dataCouponDetail.getHighlightStyle().isEmpty() && !dataCouponDetail.isRedeemed() && !dataCouponDetail.isExpired() && !dataCouponDetail.isFullyRedeemed()){
                    switch(dataCouponDetail.getHighlightStyle())
                    {
                        case "new":
                            linearCouponType.setVisibility(View.VISIBLE);
                            linearCouponType.setBackgroundResource(R.color.green);
                            imgCouponType.setVisibility(View.GONE);
                            break;
                        case "going-fast":
                            linearCouponType.setVisibility(View.VISIBLE);
                            linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                            imgCouponType.setVisibility(View.VISIBLE);
                            imgCouponType.setImageResource(R.drawable.ic_going_fast);
                            break;
                        case "ending-soon":
                            linearCouponType.setVisibility(View.VISIBLE);
                            linearCouponType.setBackgroundResource(R.color.yellow_coupon_type);
                            imgCouponType.setVisibility(View.VISIBLE);
                            imgCouponType.setImageResource(R.drawable.ic_ending_soon);
                            break;
                        default:
                            linearCouponType.setVisibility(View.GONE);
                            break;
                    }
                    String text = dataCouponDetail.getHighlightText()!= null? dataCouponDetail.getHighlightText() :"";
                    txtCouponType.setText(text);
                }else {
                    linearCouponType.setVisibility(View.GONE);
                }

                // set check box show more / show less
                tvDescContent.post(() -> {
                    if (tvDescContent.getLineCount() > 3) {
                        cbDesc.setVisibility(View.VISIBLE);
                    } else {
                        cbDesc.setVisibility(View.GONE);
                    }
                });
                tvTermContent.post(() -> {
                    if (tvTermContent.getLineCount() > 3) {
                        cbTerm.setVisibility(View.VISIBLE);
                    } else {
                        cbTerm.setVisibility(View.GONE);
                    }
                });

                //load similar coupon
                listSimilarCoupon = dataCouponDetail.getSimilarCoupons();

                // The wishlist button is styled straight from the server flag on every load,
                // overriding whatever a previous add or remove left behind.
                if (dataCouponDetail.getAvailableWishlist()) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- getAvailableWishlist");
                    btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_blue_conner_3dp));
                    btnAddToWishList.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
                    btnAddToWishList.setText(getResources().getString(R.string.added_to_wishlist));
                    isAddedToWishlist = true;

                } else {
                    isAddedToWishlist = false;
                    btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_white_conner_3dp));
                    btnAddToWishList.setTextColor(getResources().getColor(R.color.f7a433));
                    btnAddToWishList.setText(getResources().getString(R.string.add_to_wishlist));
                }

                // With no similar coupons only the heading is hidden. A list left over from an
                // earlier load keeps its old adapter.
                if (listSimilarCoupon != null && listSimilarCoupon.size() > 0) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- listSimilarCoupon");
                    initSimilarCoupons(listSimilarCoupon);
                } else {
                    storiesCategory.setVisibility(View.GONE);
                }
                voucherCode = dataCouponDetail.getVoucherCode();

                // These fields must be set before checkCouponAction, which reads several of them.
                isLimitAccount = dataCouponDetail.isLimitAccount();
                isUserHasCoupon = dataCouponDetail.isUserHasCoupon();
                isFullyRedeemed = dataCouponDetail.isFullyRedeemed();
                isTabToRedeem = dataCouponDetail.isTapToRedeem();
                isOfferGeneric = dataCouponDetail.isOfferGeneric();
                isOfferUnique = dataCouponDetail.isOfferUnique();
                isAlreadyRedeem = dataCouponDetail.isAlreadyRedeem();
                checkCouponAction();

                // continue the redeem flow the user started before logging in
                if (loadDataFromLogin && !isUserHasCoupon) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- loadDataFromLogin");
                    if (isTabToRedeem) {
                        if (dataCouponDetail.getOutlets() != null && dataCouponDetail.getOutlets().size() > 0) {
                            if(dataCouponDetail.getOutlets().size() == 1) {
                                showPartnerCode();
                            }else{
                                showOutletDialog();
                            }
                        }
                    } else {
                        if (isOfferGeneric || isOfferUnique) {
                            final Dialog dialogDetail = new Dialog(context);
                            dialogDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogDetail.setCancelable(true);
                            dialogDetail.setContentView(R.layout.dialog_voucher_confirm);

                            Button btnYes = (Button) dialogDetail.findViewById(R.id.btnYes);
                            Button btnNo = (Button) dialogDetail.findViewById(R.id.btnNo);
                            ImageButton btnClose = (ImageButton) dialogDetail.findViewById(R.id.btnClose);

                            btnYes.setOnClickListener((View v) -> {
                                dialogDetail.dismiss();
                                // Uses cid from this reply, so the code is fetched for the coupon
                                // that was just loaded.
                                getCouponCode(cid);
                            });
                            btnNo.setOnClickListener((View v) -> {
                                dialogDetail.dismiss();
                            });
                            btnClose.setOnClickListener((View v) -> {
                                dialogDetail.dismiss();
                            });
                            dialogDetail.show();
                        }
                    }
                }
                //tracking analytics detail page
                trackAnalyticsPageTracking();
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- requestCouponDetail -- Response -- End");
            }
        }

    }

    /**
     * Chooses the main button's label and state; the first matching check wins. An empty stored
     * SSO id counts as logged out, and any other value as logged in. If no branch matches, the
     * button keeps the look from before.
     */
    private void checkCouponAction() {
        if(!sp.getString(Links.SSO_ID).equals("")) {
            // Logged in: the checks run in order redeemed tap-to-redeem, expired, fully redeemed,
            // generic or unique offer, owned coupon, then the limit and tap-to-redeem checks.
            if ( dataCouponDetail.isRedeemed() && isTabToRedeem) {
                disableBtnGetCoupon();
                btnGetCouponCode.setText("Redeemed");
            } else {
                    if(dataCouponDetail.isExpired()) {
                        disableBtnGetCoupon();
                        btnGetCouponCode.setText("Expired");
                    } else {
                        if (isFullyRedeemed) {
                            disableBtnGetCoupon();
                            btnGetCouponCode.setText("Fully Redeemed");
                        } else if (isOfferGeneric || isOfferUnique) {
                                // A redeemed generic or unique offer shows its voucher code,
                                // enabled, and switches clicks to copy mode. It also clears the
                                // post-login flag so the reload does not prompt again.
                                if (dataCouponDetail.isRedeemed()) {
                                btnGetCouponCode.setText(dataCouponDetail.getVoucherCode() != null ? dataCouponDetail.getVoucherCode() : "");
                                enableBtnGetCoupon();
                                isCanCopy = true;
                                loadDataFromLogin = false;
                            } else {
                                btnGetCouponCode.setText("Get Coupon Code");
                                enableBtnGetCoupon();
                            }
                        } else if (isUserHasCoupon) {
                            disableBtnGetCoupon();
                            btnGetCouponCode.setText("Redeemed");
                        } else {
                            // The two checks are not exclusive. When both the limit flag and
                            // tap-to-redeem are true, the button is first disabled as "Redeemed"
                            // and then re-enabled as "Tap to redeem", so the second check decides.
                            if (isLimitAccount) {
                                disableBtnGetCoupon();
                                btnGetCouponCode.setText("Redeemed");
                            }
                            if (isTabToRedeem) {
                                enableBtnGetCoupon();
                                btnGetCouponCode.setText("Tap to redeem");
                            }
                        }
                    }
            }
        }else {
            // Logged out: tap-to-redeem is checked before the offer type, the reverse of the
            // logged-in order. A click then sends the user to login.
            if(dataCouponDetail.isExpired()) {
                disableBtnGetCoupon();
                btnGetCouponCode.setText("Expired");
            } else {
                if (isFullyRedeemed) {
                    disableBtnGetCoupon();
                    btnGetCouponCode.setText("Fully Redeemed");
                }else if (isTabToRedeem) {
                    enableBtnGetCoupon();
                    btnGetCouponCode.setText("Tap to redeem");
                } else if (isOfferGeneric || isOfferUnique) {
                    btnGetCouponCode.setText("Get Coupon Code");
                    enableBtnGetCoupon();
                }
            }
        }

    }

    /**
     * Greys out and disables the main button. API 21 and above use the theme-aware drawable
     * lookup; older versions use the older call.
     */
    private void disableBtnGetCoupon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnGetCouponCode.setBackground(context.getResources().getDrawable(R.drawable.btn_coupon_disable_conner_3dp, context.getTheme()));
        } else {
            btnGetCouponCode.setBackground(context.getResources().getDrawable(R.drawable.btn_coupon_disable_conner_3dp));
        }
        btnGetCouponCode.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
        btnGetCouponCode.setEnabled(false);
    }

    /**
     * Mirror of disableBtnGetCoupon: blue background, white text, clickable.
     */
    private void enableBtnGetCoupon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnGetCouponCode.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_conner_3dp, context.getTheme()));
        } else {
            btnGetCouponCode.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_conner_3dp));
        }
        btnGetCouponCode.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
        btnGetCouponCode.setEnabled(true);
    }

    private void setDataToTextView(Spanned content, View... views) {
        if (content != null && !TextUtils.isEmpty(content.toString())) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
            ((TextView) views[0]).setVisibility(View.GONE);
        } else {
            ((TextView) views[0]).setText(content);
        }
    }


    /**
     * Asks the server for a voucher code for the given coupon and shows the returned
     * "voucher_code" string on the main button.
     */
    private void getCouponCode(int couponId) {
        String url = AppGlobalUrl.BASE_URL + "get_coupon";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replaceAll("\n", ""));
            jsonBody.put("voucher_id", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    voucherCode = response.getString("voucher_code");
                    btnGetCouponCode.setText(voucherCode);
                    // The reply text decides the state. A value such as "Already redeemed" stays
                    // on the button and disables it; any other value is treated as a real code and
                    // turns on copy mode. A reply without the key is only logged and leaves the
                    // button unchanged.
                    if(voucherCode.contains("Redeemed") || voucherCode.contains("Already redeemed") || voucherCode.contains("Fully redeemed")) {
                        disableBtnGetCoupon();
                    }else{
                        isCanCopy = true;
                    }
                } catch (JSONException e) {
                    Log.i("HCT", "getCouponCode: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // add the request object to the queue to be executed
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click this fragment registered in initView.
        int id = v.getId();
        switch (id) {
            case R.id.btn_get_coupon_code:
                // The CTA name sent to tracking is the button's current text, so the same button
                // reports "Tap to redeem", "Get Coupon Code" or a voucher code depending on state.
                trackAnalyticsEventTracking(btnGetCouponCode.getText().toString());
                if(!sp.getString(Links.SSO_ID).equals("")) {
                    // Logged in with tap-to-redeem: one outlet goes straight to the partner-code
                    // request, several open the outlet picker, and none does nothing.
                    if (dataCouponDetail.isTapToRedeem() ) {
                        if (dataCouponDetail.getOutlets() != null && dataCouponDetail.getOutlets().size() > 0) {
                            if (dataCouponDetail.getOutlets().size() == 1 ) {
                                showPartnerCode();
                            } else {
                                showOutletDialog();
                            }
                        }
                    } else {
                        // In copy mode the current voucher code is copied to the clipboard, and an
                        // empty code is silently ignored. Otherwise a confirm dialog must be
                        // accepted before getCouponCode runs.
                        if (isCanCopy) {
                            if(!TextUtils.isEmpty(voucherCode)){
                                AppUtils.copyTextToClipboard(context, voucherCode);
                                Toast.makeText(context,"Coupon code copied.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.dialog_voucher_confirm);

                            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
                            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);

                            btnYes.setOnClickListener((View btnYesView) -> {
                                dialog.dismiss();
                                getCouponCode(cid);
                            });
                            btnNo.setOnClickListener((View btnNoView) -> {
                                dialog.dismiss();
                            });
                            btnClose.setOnClickListener((View btnCloseView) -> {
                                dialog.dismiss();
                            });
                            dialog.show();
                        }
                    }
                } else {
                    // Logged out: opens login through the activity with request code 109.
                    // onActivityResult maps that code to reloading the details and resuming the
                    // redeem flow.
                    Intent cLoc = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivityForResult(cLoc, 109);
                }
                break;
            case R.id.ibtn_share_story_detail:
                trackAnalyticsEventTracking("Share");
                shareCouponDetail(couponLink);

                break;
            case R.id.btnBack:
                // Leaves the screen, then cancels every pending request on the most recent queue
                // only. Requests still running on earlier queues are not touched.
                getActivity().onBackPressed();
                if(requestQueue != null) {
                    requestQueue.cancelAll((RequestQueue.RequestFilter) request -> true);
                }

                break;
            case R.id.btnAddToWishList:
                // The CTA name reflects the state before the click: "added" when this click
                // removes the coupon, "add" when it adds it.
                String nameCta = isAddedToWishlist ? getResources().getString(R.string.added_to_wishlist): getResources().getString(R.string.add_to_wishlist);
                trackAnalyticsEventTracking(nameCta);
                if(!sp.getString(Links.SSO_ID).equals("")) {
                    if (!isAddedToWishlist) {
                        addToWishList();
                    } else {
                        removeBookATableFromWishlist();
                    }
                }else {
                    // Logged out: opens login with request code 100, which onActivityResult maps
                    // to adding the coupon to the wishlist once login succeeds.
                    Intent cLoc = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivityForResult(cLoc, 100);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK counts. Code 100 finishes a pending wishlist add, and code 109
            // reloads with the post-login flag set so loadDataCouponDetails continues the redeem
            // flow.
            if (requestCode == 100 && Activity.RESULT_OK == resultCode){
                addToWishList();
            }
            else if (requestCode == 109 && Activity.RESULT_OK == resultCode){
                loadDataFromLogin = true;
                requestCouponDetail(couponDetailsId);
            }
    }

    /**
     * Removes this coupon from the wishlist. The host activity must be a MainActivity because the
     * progress calls cast to it. Any successful reply resets the button to "add" whatever the body
     * says.
     */
    private void removeBookATableFromWishlist() {
        String url = AppGlobalUrl.BASE_URL + "remove-coupons-wishlist-mobile";
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("id", dataCouponDetail.getId());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        // Request a JSONObject response from the provided URL.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                        // The state and styling set here are the same as the not-in-wishlist
                        // branch of loadDataCouponDetails, so both paths leave the button alike.
                        isAddedToWishlist = false;
                        btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_white_conner_3dp));
                        btnAddToWishList.setTextColor(getResources().getColor(R.color.f7a433));
                        btnAddToWishList.setText(getResources().getString(R.string.add_to_wishlist));
                        Toast.makeText(context, getResources().getString(R.string.removed_from_wishlist), Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                        Log.d("HCT", "removeFromWishlist: " + error);
                        // On failure the button and isAddedToWishlist stay as they were, so a
                        // retry still attempts a removal.
                        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Adds this coupon to the wishlist. The finally block marks the button as added whenever a
     * reply arrives, even if reading its message failed.
     */
    private void addToWishList() {
        String url = AppGlobalUrl.BASE_URL + "add-coupons-wishlist-mobile";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("id", dataCouponDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean allready = false;
                try {
                    // If the reply's "responseMessge" text contains "allready" in any letter case,
                    // the coupon was already listed and only the confirmation toast is skipped. A
                    // missing key leaves the flag false, so the toast is shown.
                    allready = response.getString("responseMessge").toLowerCase().contains("allready");
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                } finally {
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    isAddedToWishlist = true;
                    btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_blue_conner_3dp));
                    btnAddToWishList.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
                    btnAddToWishList.setText(getResources().getString(R.string.added_to_wishlist));
                    if (!allready) {
                        Toast.makeText(context, getResources().getString(R.string.added_to_wishlist1), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed add shows a toast only; the button and flag stay in the not-added
                // state.
                Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onClickCouponSimilar(int pos) {
        // Marks this screen so onResume sends its page view again once it is the visible screen
        // after the similar coupon opened from here.
        isVisibleFromDetail = true;
        CouponsDetailFragment couponsDetailFragment = new CouponsDetailFragment();
        Bundle args = new Bundle();
        // The position comes from the adapter built over listSimilarCoupon, so it indexes that
        // same list.
        args.putInt("coupon_details_id", listSimilarCoupon.get(pos).getId());
        couponsDetailFragment.setArguments(args);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        // Added, not replaced, over this fragment and put on the back stack, so back returns to
        // this coupon with its state kept.
        fragmentTransaction.add(R.id.main_fragment_container, couponsDetailFragment);
        fragmentTransaction.commit();
    }
    /**
     * Shares the coupon link from the last loaded response as plain text through the system
     * chooser. Before a successful load the link is null.
     */
    private void shareCouponDetail(String linkUrl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, linkUrl);
        startActivity(Intent.createChooser(sendIntent, "Share this coupon"));
    }
    /**
     * Adds an error screen on top of this one and puts it on the back stack. Callers store
     * MainActivity.infoMessage just before calling.
     */
    private void replaceErrorFragment() {
        errorFragment = new InfoFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, errorFragment);
        fragmentTransaction.commit();
    }

    /**
     * Lists the coupon's outlets in a dialog. Picking one stores its position and asks the server
     * for that outlet's partner-code details. The list stays open until a successful redeem closes
     * it.
     */
    private void showOutletDialog() {
        dialogOutlet = new Dialog(context);
        dialogOutlet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOutlet.setCancelable(true);
        dialogOutlet.setContentView(R.layout.dialog_coupon_outlet);
        dialogOutlet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView txtTitle = dialogOutlet.findViewById(R.id.txtTitle);
        TextView txtDescription = dialogOutlet.findViewById(R.id.txtDescription);
        SearchView searchViewOutlet = dialogOutlet.findViewById(R.id.searchViewOutlet);
        RecyclerView recyOutlet = dialogOutlet.findViewById(R.id.recyOutlet);

        txtTitle.setText(dataCouponDetail.getName());
        txtDescription.setText(dataCouponDetail.getDetail());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        // The search box is only worth showing for longer lists, so with four outlets or fewer it
        // is hidden. With five it is shown.
        if (dataCouponDetail.getOutlets().size() <= 4) {
            searchViewOutlet.setVisibility(View.GONE);
        }

        CouponOutletAdapter couponOutletAdapter = new CouponOutletAdapter(dataCouponDetail.getOutlets(), context);
        couponOutletAdapter.setOnItemClickListener(new CouponOutletAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int positionBtn) {
                // The tapped position becomes posOutlet, which showPartnerCode reads to pick the
                // outlet id from the coupon's outlet list.
                posOutlet = positionBtn;
                showPartnerCode();
            }
        });
        recyOutlet.setNestedScrollingEnabled(true);
        recyOutlet.setLayoutManager(linearLayoutManager);
        recyOutlet.setAdapter(couponOutletAdapter);


        searchViewOutlet.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke through the adapter's filter; returning false
                // leaves any default handling in place.
                couponOutletAdapter.getFilter().filter(newText);
                return false;
            }
        });
        dialogOutlet.show();
    }

    /**
     * Fetches details for the outlet at posOutlet, with the outlet id sent as a string and as an
     * empty string when null, behind a spinner that outside touches cannot dismiss. A parsed reply
     * opens the partner-code dialog; a failure shows a toast.
     */
    public void showPartnerCode() {
        ProgressDialog progressDl = new ProgressDialog(context);
        progressDl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDl.setMessage("Please wait...");
        progressDl.setIndeterminate(true);
        progressDl.setCanceledOnTouchOutside(false);
        progressDl.show();

        AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode");
        String url = AppGlobalUrl.BASE_URL + "outletDetails";


        // posOutlet must be a valid index into the outlet list; callers only reach here when that
        // list is non-empty.
        String outlet_id = dataCouponDetail.getOutlets().get(posOutlet).getId() != null ? dataCouponDetail.getOutlets().get(posOutlet).getId().toString(): "" ;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonBody.put("voucher_id", dataCouponDetail.getId());
            jsonBody.put("outlet_id", outlet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressDl != null && progressDl.isShowing()) {
                    progressDl.cancel();
                }

                CouponOutletDetailAPI responseCouponOutletDetail = new Gson().fromJson(response.toString(), CouponOutletDetailAPI.class);
                // No dialog opens unless both the wrapper and its outlet detail parsed, so an
                // empty reply only closes the spinner.
                if (responseCouponOutletDetail != null && responseCouponOutletDetail.getCouponOutletDetail() != null) {
                    showPartnerCodeDialog(responseCouponOutletDetail.getCouponOutletDetail());
                }
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- complete call");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDl != null && progressDl.isShowing()) {
                    progressDl.cancel();
                }
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- Error");
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
                if (error.getMessage() != null) {
                    AppUtils.appendToLog(getContext(), "CouponsDetailFragment -- showPartnerCode -- ErrorDetail -- " + error.getMessage());
                    Log.e("Error--", "" + error.getMessage());

                }
                Toast.makeText(context, AppUtils.volleyErrorMessage(error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }
    public void showPartnerCodeDialog(CouponOutletDetail couponOutletDetail) {
        // Touches anywhere in the dialog hide the soft keyboard while a view has focus, and are
        // then handled normally.
        dialogPartnerCode = new Dialog( context) {
            @Override
            public boolean dispatchTouchEvent(@androidx.annotation.NonNull MotionEvent ev) {
                View v = getCurrentFocus();
                if ( v!= null ) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return super.dispatchTouchEvent( ev );
            }
        };
        dialogPartnerCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only Confirm, a successful redeem, or Cancel can close this dialog.
        dialogPartnerCode.setCancelable(false);
        dialogPartnerCode.setContentView(R.layout.feast_result_ask_code);
        dialogPartnerCode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnYesDialog = dialogPartnerCode.findViewById(R.id.btnYes);
        Button btnNoDialog = dialogPartnerCode.findViewById(R.id.btnNo);
        TextView titleDialog = dialogPartnerCode.findViewById(R.id.tvTitle);
        TextView titleDialog2 = dialogPartnerCode.findViewById(R.id.tvSubTitle);
        TextView txtOutletName = dialogPartnerCode.findViewById(R.id.tvOutletName);
        txtOutletName.setVisibility(View.VISIBLE);
        TextView txtDescription = dialogPartnerCode.findViewById(R.id.tvDescription);
        TextView error = dialogPartnerCode.findViewById(R.id.tvError);
        error.setVisibility(View.GONE);

        titleDialog.setText(dataCouponDetail.getName());
        titleDialog2.setText(dataCouponDetail.getDetail());
        String outletName = couponOutletDetail.getName();
        if( outletName != null && !outletName.isEmpty()){
            txtOutletName.setText(outletName);
        }else{
            txtOutletName.setVisibility(View.GONE);
        }
        CommonUtils.setFont(context, titleDialog2, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);
        CommonUtils.setFont(context, txtDescription, CommonUtils.FONT_TYPE.OPEN_SANS);

        EditText et1 = dialogPartnerCode.findViewById(R.id.etPartnerCodeOne);
        EditText et2 = dialogPartnerCode.findViewById(R.id.etPartnerCodeTwo);
        EditText et3 = dialogPartnerCode.findViewById(R.id.etPartnerCodeThree);
        EditText et4 = dialogPartnerCode.findViewById(R.id.etPartnerCodeFour);

        LinearLayout linearQRAndBarCode = dialogPartnerCode.findViewById(R.id.linearQRAndBarCode);

        linearQRAndBarCode.setVisibility(View.VISIBLE);
        ImageView imgQRCode = dialogPartnerCode.findViewById(R.id.imgQRCode);
        imgQRCode.setVisibility(View.GONE);

        // The QR image arrives as base64 text. It is shown only when decoding gave bytes and the
        // source string is not blank; otherwise its view stays hidden.
        byte[] imgByteQR = getImageBase64Bytes(couponOutletDetail.getQrcodeImage());
        if(imgByteQR != null && !StringUtils.isBlank(couponOutletDetail.getQrcodeImage()) ){
            imgQRCode.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop())
                    .placeholder(R.drawable.common_no_image1)
                    .error(R.drawable.common_no_image1);
            Glide.with(context).load(imgByteQR).apply(requestOptions).into(imgQRCode);
        }

        ImageView imgBarCode = dialogPartnerCode.findViewById(R.id.imgBarCode);
        imgBarCode.setVisibility(View.GONE);

        // The barcode image follows the same rule as the QR code and has its own view.
        byte[] imgByteBarCode = getImageBase64Bytes(couponOutletDetail.getBarcodeImage());
        if(imgByteBarCode != null && !StringUtils.isBlank(couponOutletDetail.getBarcodeImage())){
            imgBarCode.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop())
                    .placeholder(R.drawable.common_no_image1)
                    .error(R.drawable.common_no_image1);
            Glide.with(context).load(imgByteBarCode).apply(requestOptions).into(imgBarCode);
        }

        // Typing one character in a box moves focus to the next box, so the four boxes act as one
        // four-character code field.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    et2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 0 means characters were removed, so focus steps back to the previous
                // box; count == 1 means one was typed, so focus moves forward.
                if (count == 0) {
                    et1.requestFocus();
                } else if (count == 1) {
                    et3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0) {
                    et2.requestFocus();
                } else if (count == 1) {
                    et4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box only steps back on deletion, since there is no box after it.
                if (count == 0) {
                    et3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnYesDialog.setOnClickListener((View v) -> {
            trackAnalyticsEventTracking("Confirm");
            // Joins the four boxes in order. For example, "A", "B", "1", "2" give "AB12", which is
            // lowercased to "ab12" before the comparison.
            String partnerCode = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
            if (!partnerCode.isEmpty()) {
                String partner_code = couponOutletDetail.getPartnerCode() != null ? couponOutletDetail.getPartnerCode(): "";
                // A redeem request is sent only when exactly four characters were entered and the
                // lowercased code equals the server's partner code. Anything else, such as three
                // characters or a different code, shows "Invalid Code" and keeps the dialog open.
                if(partnerCode.length() == 4 && partnerCode.toLowerCase().equals(partner_code)) {
                    error.setVisibility(View.GONE);
                        AppUtils.hideKeyboard(getActivity());
                        // Redeems with couponDetailsId, the id this screen was opened with, plus
                        // the chosen outlet's id and barcode.
                        requestRedeemCoupon(couponDetailsId, partnerCode, couponOutletDetail.getId(), couponOutletDetail.getBarcode());
                } else {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.dialog_sign_up_rules);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button btnOk = dialog.findViewById(R.id.btnOk);
                        btnOk.setOnClickListener((View btnOkView) -> {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        });

                        TextView tvContentRule = dialog.findViewById(R.id.tv_content_term);
                        tvContentRule.setText("Invalid Code");

                        dialog.show();
                }
            } else {
                // With all boxes empty, an outlet that has a barcode is redeemed with an empty
                // partner code. Otherwise the user is asked for a passcode. The barcode must not
                // be null here.
                if(!couponOutletDetail.getBarcode().isEmpty()){
                    error.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(getActivity());
                    requestRedeemCoupon(couponDetailsId, "", couponOutletDetail.getId(), couponOutletDetail.getBarcode());
                }else{
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_sign_up_rules);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button btnOk = dialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener((View btnOkView) -> {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }

                    });

                    TextView tvContentRule = dialog.findViewById(R.id.tv_content_term);
                    tvContentRule.setText("Please input passcode");

                    dialog.show();
                }
            }
        });
        // Cancel only closes this dialog; the outlet list, if open, stays visible beneath it.
        btnNoDialog.setOnClickListener((View v) -> {
            trackAnalyticsEventTracking("Cancel");
            dialogPartnerCode.dismiss();
        });
        dialogPartnerCode.show();
    }

    /**
     * Turns base64 text into bytes after removing newlines, with null treated as empty text. Any
     * decoding exception is swallowed and gives null, which callers check together with a
     * blank-string test.
     */
    private byte[] getImageBase64Bytes(String base64Image) {

        byte[] imageByteArray = null;
        try {
            imageByteArray = Base64.decode(base64Image!= null? base64Image.replace("\n",""):"", Base64.DEFAULT);
        } catch (Exception e) {

        }
        return imageByteArray;
    }


    @Override
    public void onResume() {
        super.onResume();
        if(isVisibleFromDetail) {
            trackAnalyticsPageTracking();
        }
    }
}
