/*
 * Shows one store offer and lets the user wishlist it, buy it or browse related content. On view
 * creation it posts the offer ID to the detail endpoint, parses the reply with Gson into
 * valneDorDetailAPI and fills the views from it. The wishlist, payment and analytics code all read
 * that field, so it must be loaded before they run. Every network call goes through enqueue, which
 * builds one Volley queue per instance and tags each request with the fragment so onDestroyView
 * can cancel them. Login round trips return through onActivityResult with request codes 100, 105
 * and 108, which resume the wishlist, link purchase or cashback flow.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.adapter.common.BannerDetailFragmentAdapter;
import com.valnedor.meclub.modelCommon.SimilarOffer;
import com.valnedor.meclub.modelValneDor.ValneDorDetailApi;
import com.valnedor.meclub.modelValneDor.ShopStory;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Fragment that is its own click listener for the header and action buttons and its own check
 * listener for the four "show more" toggles. Each listener has a single dispatcher that switches
 * on the view ID.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ShopValneDorStoreDetailFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    View rootView;
    ImageView btnBack;
    RequestQueue requestQueue;
    private FragmentManager mFragmentManager;
    String valneDorID;
    private Fragment fragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Static, so every instance shares it. Each initView replaces it with a helper built on the
     * newest activity context.
     */
    static SharedPreferencesHelper sp;
    Context context;
    private CardView story1;
    private CardView story2;
    private FrameLayout mAdView;
    /**
     * Mirrors availableWishlist from the last detail response and is flipped by the add and remove
     * responses. A wishlist click uses it to choose between the add and the remove request.
     */
    private boolean isAddedToWishlist;
    private EditText edtCashbackAmount;
    /**
     * Written by the cashback text watcher and again by validateAmount. Both store 0.0 when the
     * text is not a number.
     */
    private Double cashbackAmount;
    /**
     * The part of the price left after cashback. Only the text watcher sets it, so it stays null
     * until the cashback field is edited.
     */
    private Double paypalAmount;
    private String linkBuyNow;
    private String linkShare;
    /**
     * Copied from the detail data. The values 3 and 8 send Buy now to the payment options dialog,
     * and every other value goes to doBuyNow.
     */
    private int offerTypeId;
    /**
     * Redeemable balance from the user profile reply. It is 0.0 when the field is missing or not
     * numeric, and a zero balance disables the cashback option in the dialog.
     */
    private Double redeemableAmount;
    private Dialog dialogPaymentOptions;
    /**
     * Offer price and offer cashback, copied on every detail load. buyNowIfEnough compares the
     * user's stored balances against them.
     */
    private double price;
    private double cashback;
    private ValneDorDetailApi valneDorDetailAPI;
    private TextView tvLabelSimilar;
    private ScrollView scrollViewParent;
    private CheckBox cbDetails;
    private TextView tvDetails;
    private TextView tvEnjoy;
    private TextView tvError;
    private LinearLayout llStories;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when a similar offer or a story detail is added on top of this screen. onResume then
     * re-sends page tracking when the user comes back.
     */
    private boolean isVisibleFromDetail = false;
    private String emailStore;
    private LinearLayout linearValnedor;

    /**
     * Hides the main bottom bar while this fragment is attached. onDetach shows it again, so the
     * two calls stay paired.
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

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "valneDorID" argument is required. Analytics later passes it to Integer.parseInt,
        // so it must be a numeric string.
        valneDorID = getArguments().getString("valneDorID");
    }

    ProgressBar loadingProgressBar;
    TextView tvDesc, tvName, tvKind, tvTime, tvPrice, tvDesc1, tvDesc2;
    RelativeLayout rlTime;
    Button btnAddToWishList;
    Button btnBuyNow;
    Button btnShowAllStories;
    HtmlTextView content_Desc, content_Details, content_ToEnjoy, content_Term;
    TextView tvTerms;
    TextView tvFlights;
    TextView storiesCategory;
    ImageView ivImage1;
    ImageView ivImage2;
    ImageView imgShare;
    CheckBox cbDescription, cbTerm, cbToEnjoy;
    TextView tvLocation;
    RecyclerView recyclerViewSimilarOffer;
    ShopDetailSimilarOfferAdapter shopDetailSimilarOfferAdapter;
    BannerDetailFragmentAdapter adapter;
    ViewPager viewPager;

    /**
     * Read from the default display in onCreateView. The width is handed to the similar-offer
     * adapter.
     */
    int screenWidth, screenHeight;
    private static final String TAG = "ShopValneDorStoreDetailFragment";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the layout unattached (false), so the fragment manager adds it to the container
        // itself.
        rootView = inflater.inflate(R.layout.shop_valnedor_detail_layout, container, false);
        AppUtils.appendToLog(getContext(), TAG + " -- onCreateView");
        // Kept for adding the error, story and similar-offer fragments on top of this one.
        mFragmentManager = getFragmentManager();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        // Must run before the network check. initView sets context and sp, and both the
        // availability check and requestValneDor use them.
        initView();
        // Without a network, this fragment is popped with a back press and an InfoFragment is
        // added on top. The detail request is never sent.
        if (AppUtils.isNetworkAvailable(context)){
            requestValneDor(valneDorID);
            // Only reached when a network is present, right after the detail request is queued.
            CommonUtils.configAddToWishList(context, btnAddToWishList, sp);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            replaceErrorFragment();
        }
        // The ad view is set up in both branches, including the one where this fragment has just
        // been popped.
        initAdvertisement();
        AppUtils.appendToLog(getContext(), TAG + " -- onCreateView -- End");
        return rootView;
    }

    /**
     * Needs valneDorDetailAPI loaded. The publish date is converted from the yyyy-MM-dd'T'HH:mm:ss
     * form to yyyyMMdd before validation. After the call, previousPageName is set to this page so
     * the next tracked screen reports it as its referrer.
     */
    private void trackAnalyticsPageTracking() {
        String getPublishDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(valneDorDetailAPI.data.publishDate,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        // Integer.parseInt throws if valneDorID is not numeric. This runs after every successful
        // detail load.
        MainActivity.trackContentAnalytics(Integer.parseInt(valneDorID),
                MainActivity.validateTrackingValue(valneDorDetailAPI.data.title), getPublishDate, "shop:valnedor-details",
                MainActivity.previousPageName, "shop", "Detail Page", sp);
        MainActivity.previousPageName = "shop:valnedor-details";
    }

    /**
     * Needs valneDorDetailAPI loaded, because it reads title, subtitle, highlight and expiry date.
     * Those four values are joined with colons, so a title T, subtitle S, highlight H and date D
     * give "T:S:H:D". The actionCategory names the button or toggle that fired the event.
     */
    private void trackAnalyticsEventTracking(String actionCategory) {
        String getPublishDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(valneDorDetailAPI.data.expiredDate,
                "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        // The date in the last segment comes from expiredDate, converted to yyyyMMdd, even though
        // the local variable is named after the publish date.
        final String detailString = MainActivity.validateTrackingValue(valneDorDetailAPI.data.title) + ":" +
                MainActivity.validateTrackingValue(valneDorDetailAPI.data.subTitle) + ":" +
                MainActivity.validateTrackingValue(valneDorDetailAPI.data.offerHightlight) + ":" +
                getPublishDate;
        String detail = MainActivity.validateTrackingValue(valneDorDetailAPI.data.title);
        MainActivity.trackEventAnalytics(Integer.parseInt(valneDorID), detail, "", "shop:valnedor-details",
                detailString, "NA:NA:NA", "NA:NA:NA", actionCategory, sp);
    }

    /**
     * Adds the info screen on top with a back stack entry instead of replacing anything. It reads
     * MainActivity.infoMessage, so callers set that message first.
     */
    private void replaceErrorFragment(){
        fragment = new InfoFragment();
        fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        super.onStop();
        // Only requests tagged with this context are cancelled, on the queue stored in
        // requestQueue, which all calls share.
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }

    /**
     * Fetches the user profile to learn the redeemable cashback, then continues the Buy now flow.
     * Offer types 3 and 8 open the payment options dialog, or the login screen with code 108 when
     * there is no stored SSO ID; a successful login runs this method again. Any other offer type
     * goes straight to doBuyNow.
     */
    private void callApiGetRedeemableCashback() {
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        String url = AppGlobalUrl.BASE_URL + "user_profile";
        Log.e("JSON_URL---", "" + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                jsonObject -> {
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    ApiResponse apiResponse;
                    apiResponse = new Gson().fromJson(jsonObject.toString(), ApiResponse.class);
                    // The reply is acted on only when it carries a message and a response code of
                    // "200". Any other reply just hides the progress bar.
                    if (apiResponse.responseMessage != null &&
                            apiResponse.responseCode.equalsIgnoreCase("200")) {
                        try {
                            // A null amount becomes "", which parseDouble rejects, so the catch
                            // stores 0.0. A value of "12.50" gives 12.5.
                            redeemableAmount = Double.parseDouble(apiResponse.user.redeemable_amount != null ? apiResponse.user.redeemable_amount : "");
                        } catch (NumberFormatException nfe) {
                            redeemableAmount = 0.0;
                        }
                        if (offerTypeId == 3 || offerTypeId == 8) {
                            // The login is checked again here because the profile reply can arrive
                            // after the stored SSO ID has changed.
                            if (!sp.getString(Links.SSO_ID).equals("")) {
                                showPaymentOptionsDialog();
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getActivity().startActivityForResult(intent, 108);
                            }
                        } else {
                            doBuyNow();
                        }
                    }
                }, volleyError -> {
            ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
            Log.e("Error--", AppUtils.volleyErrorMessage(volleyError));
            if (volleyError.getMessage() != null) {
                Log.e("Error--", "" + volleyError.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request in this class sends the same headers. The stored access token is
                // trimmed and has its newlines removed, and a null token becomes an empty header
                // value.
                Map<String, String> headers = new HashMap<>();
                String aToken = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", aToken != null ? aToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 15-second socket timeout with Volley's default retry count and backoff. The detail
        // request uses a longer timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        enqueue(request);
    }

    /**
     * Pays for the offer entirely from cashback. The confirm button calls it when the entered
     * cashback equals the price. It posts the decrypted SSO ID and the offer ID, shows the server
     * message from Data.mss in a dialog, and reloads the details once the user taps OK.
     */
    private void callCreateCashbackPaymentApi() {
        // A blocking spinner is shown for the whole request and cancelled in both the success and
        // the error callback.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        String url = AppGlobalUrl.BASE_URL + "only-cashback-payment";
        JSONObject params = new JSONObject();
        try {
            if (!sp.getString(Links.SSO_ID).equals("")) {
                // Unlike getTokenId, which sends the stored SSO ID as is, this call decrypts it
                // after removing newlines.
                params.put("sso_id", CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID).replace("\n", "")));
            }
            params.put("id", valneDorID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("JSON_URL---", "" + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    progressDialog.cancel();
                    String msg = "";
                    try {
                        JSONObject jsonObject = response.getJSONObject("Data");
                        msg = jsonObject.getString("mss");
                    } catch (JSONException ignored) {
                    }
                    final Dialog termsDialog = new Dialog(context);
                    termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    termsDialog.setCancelable(false);
                    termsDialog.setContentView(R.layout.dialog_sign_up_rules);
                    termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button btnOk = (Button) termsDialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(view -> {
                        termsDialog.cancel();
                        // Both dialogs close before the reload, so the refreshed stock and
                        // wishlist state show on the bare detail screen.
                        dialogPaymentOptions.dismiss();
                        requestValneDor(valneDorID);
                    });
                    TextView tvContentTerm = (TextView) termsDialog.findViewById(R.id.tv_content_term);
                    tvContentTerm.setText(msg);
                    termsDialog.show();
                }, error -> {
            // On failure only the spinner closes and the error is logged. The payment options
            // dialog stays open so the user can try again.
            progressDialog.cancel();
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String aToken = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", aToken != null ? aToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        enqueue(request);
    }

    /**
     * Builds the non-cancellable payment dialog. It runs from the profile reply, so
     * valneDorDetailAPI and redeemableAmount are already set. Full external payment is selected
     * first and the cashback field stays disabled until the cashback option is chosen.
     */
    private void showPaymentOptionsDialog() {
        dialogPaymentOptions = new Dialog(context);
        dialogPaymentOptions.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPaymentOptions.setCancelable(false);
        dialogPaymentOptions.setContentView(R.layout.dialog_valnedor_payment_option);
        dialogPaymentOptions.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageButton btnClose = (ImageButton) dialogPaymentOptions.findViewById(R.id.btnClose);
        Button btnCancel = (Button) dialogPaymentOptions.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) dialogPaymentOptions.findViewById(R.id.btnConfirm);
        TextView tvProductPrice = (TextView) dialogPaymentOptions.findViewById(R.id.tvProductPrice);
        // Stored in a field because validateAmount writes its messages into it.
        tvError = (TextView) dialogPaymentOptions.findViewById(R.id.tvError);
        tvError.setVisibility(View.GONE);
        tvProductPrice.setText("Total: ".concat(AppUtils.convertToSDollar(valneDorDetailAPI.data.price.toString())));
        edtCashbackAmount = (EditText) dialogPaymentOptions.findViewById(R.id.edtCashbackAmount);
        edtCashbackAmount.setEnabled(false);
        final EditText edtPaypalAmount = (EditText) dialogPaymentOptions.findViewById(R.id.edtPaypalAmount);
        // Starts at 0.00 and changes only through the cashback text watcher.
        edtPaypalAmount.setText("0.00");
        LinearLayout linearPaypal = (LinearLayout) dialogPaymentOptions.findViewById(R.id.linearPaypal);
        final RadioButton rdPaypal = (RadioButton) dialogPaymentOptions.findViewById(R.id.rdPaypal);
        rdPaypal.setChecked(true);
        final RadioButton rdCashbackPaypal = (RadioButton) dialogPaymentOptions.findViewById(R.id.rdCashbackPaypal);
        rdCashbackPaypal.setText("Use my cashback: ".concat(AppUtils.convertToSDollar(redeemableAmount.toString())));
        // With no redeemable balance, the cashback option cannot be selected, so the only path is
        // full payment.
        if (redeemableAmount == 0) {
            rdCashbackPaypal.setEnabled(false);
            rdCashbackPaypal.setClickable(false);
        }
        // Each click handler sets both radio buttons explicitly, which keeps exactly one of them
        // checked. Choosing cashback unlocks the amount field.
        rdCashbackPaypal.setOnClickListener(v -> {
            rdPaypal.setChecked(false);
            rdCashbackPaypal.setChecked(true);
            edtCashbackAmount.setEnabled(true);
        });
        rdPaypal.setOnClickListener(v -> {
            rdPaypal.setChecked(true);
            rdCashbackPaypal.setChecked(false);
            edtCashbackAmount.setEnabled(false);
        });
        // Tapping anywhere on the full-payment row behaves the same as tapping its radio button.
        linearPaypal.setOnClickListener(v -> {
            rdPaypal.setChecked(true);
            rdCashbackPaypal.setChecked(false);
            edtCashbackAmount.setEnabled(false);
        });
        // On every edit, the cashback and the remaining amount are recalculated. With a price of
        // 50, typing 20 shows 30 as the amount still to pay. Typing 60 gives -10, which
        // validateAmount later rejects.
        edtCashbackAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    cashbackAmount = Double.parseDouble(edtCashbackAmount.getText().toString());
                } catch (NumberFormatException nfe) {
                    cashbackAmount = 0.0;
                }
                paypalAmount = valneDorDetailAPI.data.price - cashbackAmount;
                edtPaypalAmount.setText(AppUtils.convertToSDollar("" + paypalAmount));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnClose.setOnClickListener(view -> dialogPaymentOptions.dismiss());
        btnCancel.setOnClickListener(view -> {
            trackAnalyticsEventTracking("Cancel");
            dialogPaymentOptions.dismiss();
        });
        // Confirm logs the tap and then branches. Full payment requests a token for the whole
        // price with a null cashback. A valid cashback below the price requests a token for the
        // remainder. A cashback equal to the price, which validation allows, pays wholly from
        // cashback without a token.
        btnConfirm.setOnClickListener(view -> {
            trackAnalyticsEventTracking("Confirm");
            boolean isValid = false;
            if (rdPaypal.isChecked()) {
                isValid = true;
            } else {
                isValid = validateAmount();
            }
            if (isValid) {
                if (rdPaypal.isChecked()) {
                    getTokenId(valneDorDetailAPI.data.price, null);
                } else {
                    // validateAmount has just re-read cashbackAmount, while paypalAmount still
                    // holds the value the text watcher computed from the same text.
                    if (rdCashbackPaypal.isChecked() && cashbackAmount < valneDorDetailAPI.data.price) {
                        getTokenId(paypalAmount, cashbackAmount);
                    } else {
                        callCreateCashbackPaymentApi();
                    }
                }
            }
        });
        dialogPaymentOptions.show();
    }

    /**
     * Returns true only when the cashback is above 0 and at most both the price and the redeemable
     * balance. The checks run in order: above price, then zero or less, then above balance. With
     * price 50 and balance 30, 60 gets "lower", 0 gets "higher", 40 gets "insufficient" and 25
     * passes. Failures leave the error text visible.
     */
    private boolean validateAmount() {
        boolean isValid = false;
        try {
            cashbackAmount = Double.parseDouble(edtCashbackAmount.getText().toString());
        } catch (NumberFormatException nfe) {
            cashbackAmount = 0.0;
        }
        if (cashbackAmount > valneDorDetailAPI.data.price) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Please enter a lower cashback amount");
        } else if (cashbackAmount <= 0) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Please enter a higher cashback amount");
        } else if (cashbackAmount > redeemableAmount) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Your cashback amount is insufficient");
        } else {
            isValid = true;
            tvError.setVisibility(View.GONE);
        }
        return isValid;
    }

    /**
     * Asks the server for a payment token. The body holds the stored SSO ID, the offer ID and the
     * cashback portion, which is null for a full payment. The reply must carry Data with token,
     * userId, msg and status. If any of these is missing, the exception is caught and logged and
     * the options dialog stays open.
     */
    private void getTokenId(Double amount, Double cashbackAmount) {
        String url = AppGlobalUrl.BASE_URL + "get_token";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", sp.getString(Links.SSO_ID));
            jsonObject.put("offer_id", valneDorID);
            jsonObject.put("cashback_pay", cashbackAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    try {
                        JSONObject dataObj = response.getJSONObject("Data");
                        String token = dataObj.getString("token");
                        int userID = dataObj.getInt("userId");
                        String msg = dataObj.getString("msg");
                        boolean status = dataObj.getBoolean("status");
                        Log.i("HCT", "getTokenId: token received");
                        // The options dialog closes before either branch, so it is gone whether
                        // payment starts or the server refuses.
                        dialogPaymentOptions.dismiss();
                        if (status) {
                            // The payment URL is built from the amount to pay (the full price or
                            // the remainder after cashback), the offer ID, the fixed value 1, the
                            // token, the user ID and the store email from the detail data.
                            String paypalUrl = AppUtils.getPaypalUrl(amount, valneDorID, 1, token,
                                    String.valueOf(userID), emailStore);
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("typeUrlWebView", paypalUrl);
                            intent.putExtra("hasTimerWebView", true);
                            context.startActivity(intent);
                            // The reload starts as soon as the web view is launched, not when the
                            // user returns from it.
                            requestValneDor(valneDorID);
                        } else {
                            // When status is false, the server message is shown in a
                            // non-cancellable dialog, and its OK button also reloads the details.
                            final Dialog termsDialog = new Dialog(context);
                            termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            termsDialog.setCancelable(false);
                            termsDialog.setContentView(R.layout.dialog_sign_up_rules);
                            termsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button btnOk = (Button) termsDialog.findViewById(R.id.btnOk);
                            btnOk.setOnClickListener(view -> {
                                termsDialog.cancel();
                                requestValneDor(valneDorID);
                            });
                            TextView tvContentTerm = (TextView) termsDialog.findViewById(R.id.tv_content_term);
                            tvContentTerm.setText(msg);
                            termsDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("HCT", "getTokenId: " + e.getMessage());
                    }
                }, error -> {
            // A network failure is only logged. The options dialog stays open.
            Log.i("HCT", "getTokenId: " + String.valueOf(error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String aToken = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", aToken != null ? aToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        enqueue(jsonObjectRequest);
    }

    /**
     * Cancels every pending request tagged with this fragment, which is the tag enqueue sets.
     * Volley then delivers no callbacks to the views being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    /**
     * Creates the queue on first use and reuses it for the fragment's lifetime. Every request gets
     * this fragment as its tag so onDestroyView can cancel them as a group.
     */
    private void enqueue(Request<?> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * The wishlist and buy actions need a stored SSO ID. Without one they start the login screen
     * with code 100 or 108, and onActivityResult continues the action after a successful login.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddToWishList:
                // The analytics label reflects the state before the toggle, so tapping an
                // already-added item logs the "added" label.
                trackAnalyticsEventTracking(isAddedToWishlist ? getResources().getString(R.string.added_to_wishlist) : getResources().getString(R.string.add_to_wishlist));
                if (!sp.getString(Links.SSO_ID).equals("")) {
                    if (!isAddedToWishlist) {
                        addToWishList();
                    } else {
                        removeBookATableFromWishlist();
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivityForResult(intent, 100);
                }
                break;
            case R.id.btnBuyNow:
                trackAnalyticsEventTracking("Buy now");
                if (!sp.getString(Links.SSO_ID).equals("")) {
                    callApiGetRedeemableCashback();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivityForResult(intent, 108);
                }
                break;
            case R.id.card_view1:
                openStory();
                break;
            case R.id.card_view2:
                openStory();
                break;
            // Shares linkShare from the last detail response, so nothing is shared until one has
            // loaded.
            case R.id.imgShare:
                trackAnalyticsEventTracking("Share");
                CommonUtils.shareFromIntent(context, "MeClub", linkShare);
                break;
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnShowAllStories:
                trackAnalyticsEventTracking("Show all");
                openStory();
                break;
            default:break;
        }
    }

    /**
     * Used for offer types other than 3 and 8. It appends the decrypted SSO ID to the buy link, so
     * a link L and an ID D give LD. Without a login it starts the login screen with code 105 and
     * attaches the link as the "thirdPartyWidget" extra. An empty or null link shows a toast
     * instead.
     */
    private void doBuyNow() {
        if (!TextUtils.isEmpty(linkBuyNow)) {
            String enscryptedUserId = CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID));
            String finalLink = String.format("%s%s", linkBuyNow, enscryptedUserId);
            if (!sp.getString(Links.SSO_ID).equals("")) {
                buyNowIfEnough(finalLink);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("thirdPartyWidget", finalLink);
                getActivity().startActivityForResult(intent, 105);
            }
        } else {
            Toast.makeText(context, getString(R.string.dont_have_url), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the buy link only when the stored cashback earned is above the offer price or the
     * stored reward points are above the offer's cashback. With price 40 and cashback 5, earned 45
     * opens it, earned 30 with 6 points opens it, and earned 30 with 5 points shows the balance
     * alert. If either stored value is empty, nothing happens.
     */
    private void buyNowIfEnough(String link) {
        String cashback = sp.getString(Links.CASHBACK_EARNED);
        String rewardPoint = sp.getString(Links.REWARD_POINTS);

        if (!TextUtils.isEmpty(cashback) && !TextUtils.isEmpty(rewardPoint)) {
            double cashbackDouble, rewardPointDouble;
            // Both stored values must be numeric strings, because these parses are not wrapped in
            // a try.
            cashbackDouble = Double.parseDouble(cashback);
            rewardPointDouble = Double.parseDouble(rewardPoint);
            if (cashbackDouble > price || rewardPointDouble > this.cashback) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("typeUrlWebView", link);
                context.startActivity(intent);
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme)
                        .setMessage("You do not have enough balance to purchase this item")
                        .setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
                alertDialog.show();
            }
        }
    }

    /**
     * Resumes the action that needed a login: 100 adds to the wishlist, 105 rebuilds the buy link
     * with the new SSO ID, and 108 re-runs the profile fetch. Any other code, or a result that is
     * not OK, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishList();
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String enscryptedUserId = CryptoUtils.decrypt(context, sp.getString(Links.SSO_ID));
            String finalLink = String.format("%s%s", linkBuyNow, enscryptedUserId);
            buyNowIfEnough(finalLink);
        } else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            callApiGetRedeemableCashback();
        }
    }

    /**
     * Sets context and sp before anything else, so the network helpers and every request use them.
     * It binds the views and wires the listeners.
     */
    private void initView() {
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        AppUtils.appendToLog(getContext(), TAG + " -- initView");
        linearValnedor = (LinearLayout) rootView.findViewById(R.id.linearValnedor);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        btnBack = (ImageView) rootView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        content_Desc = (HtmlTextView) rootView.findViewById(R.id.content_Desc);
        content_Term = (HtmlTextView) rootView.findViewById(R.id.content_Term);
        scrollViewParent = (ScrollView) rootView.findViewById(R.id.scrollViewParent);
        content_ToEnjoy = (HtmlTextView)rootView.findViewById(R.id.content_ToEnjoy);
        content_Details = (HtmlTextView)rootView.findViewById(R.id.content_Details);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        tvTerms = (TextView) rootView.findViewById(R.id.tvTerms);
        tvEnjoy = (TextView) rootView.findViewById(R.id.tv_enjoy);
        tvDetails = (TextView) rootView.findViewById(R.id.tvDetails);
        tvLabelSimilar = (TextView) rootView.findViewById(R.id.tv_label_similar_offer);
        tvFlights = (TextView) rootView.findViewById(R.id.tvFlights);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvKind = (TextView) rootView.findViewById(R.id.tvKind);
        tvTime = (TextView) rootView.findViewById(R.id.tvTime);
        tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
        storiesCategory = (TextView) rootView.findViewById(R.id.storiesCategory);
        llStories = (LinearLayout) rootView.findViewById(R.id.llStories);
        ivImage1 = (ImageView) rootView.findViewById(R.id.ivImage1);
        ivImage2 = (ImageView) rootView.findViewById(R.id.ivImage2);
        imgShare = (ImageView) rootView.findViewById(R.id.imgShare);
        tvDesc1 = (TextView) rootView.findViewById(R.id.tvDesc1);
        tvDesc2 = (TextView) rootView.findViewById(R.id.tvDesc2);
        rlTime = (RelativeLayout) rootView.findViewById(R.id.rlTime);
        story1 = (CardView) rootView.findViewById(R.id.card_view1);
        story2 = (CardView) rootView.findViewById(R.id.card_view2);
        recyclerViewSimilarOffer = (RecyclerView)rootView.findViewById(R.id.recyclerViewSimilarOffer);
        cbDescription = (CheckBox) rootView.findViewById(R.id.cbDescription);
        cbTerm = (CheckBox) rootView.findViewById(R.id.cbTerm);
        cbToEnjoy = (CheckBox)rootView.findViewById(R.id.cbToEnjoy);
        cbDetails = (CheckBox)rootView.findViewById(R.id.cbDetails);
        btnAddToWishList = (Button) rootView.findViewById(R.id.btnAddToWishList);
        btnBuyNow = (Button) rootView.findViewById(R.id.btnBuyNow);
        btnShowAllStories = (Button) rootView.findViewById(R.id.btnShowAllStories);

        // The toggles are cleared before their listeners are attached. The callback, which sends
        // analytics and needs loaded data, therefore does not fire during setup.
        cbDescription.setChecked(false);
        cbTerm.setChecked(false);
        cbToEnjoy.setChecked(false);
        cbDetails.setChecked(false);
        imgShare.setOnClickListener(this);
        btnAddToWishList.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        btnShowAllStories.setOnClickListener(this);
        cbDescription.setOnCheckedChangeListener(this);
        cbTerm.setOnCheckedChangeListener(this);
        cbToEnjoy.setOnCheckedChangeListener(this);
        cbDetails.setOnCheckedChangeListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);

        swipeRefreshLayout.setColorSchemeResources(R.color.f7a433);
        // The refresh spinner is stopped at once, and the reload then shows the activity's own
        // progress bar instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                requestValneDor(valneDorID);
            }
        });
    }

    SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-dd-MM");
    SimpleDateFormat sdfOutput = new SimpleDateFormat("MMM dd yyyy");

    /**
     * Empty or null data hides the text view and every extra view passed in. Non-empty data only
     * sets the text; it does not make hidden views visible again.
     */
    private void setDataToTextView(String data, TextView textView, View... views){
        if(TextUtils.isEmpty(data)){
            for(View view : views){
                view.setVisibility(View.GONE);
            }
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(data);
        }
    }

    /**
     * Checked means expanded. The toggle then reads "show less", and the event sent is the label
     * the toggle now shows. The analytics call runs before the switch and needs the detail data
     * loaded.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if(buttonView.isChecked()){
            buttonView.setText(getResources().getString(R.string.show_less));
            trackAnalyticsEventTracking("Show less");
        } else {
            buttonView.setText(getResources().getString(R.string.show_more));
            trackAnalyticsEventTracking("Show more");
        }
        switch (buttonView.getId()) {
            case R.id.cbDescription:
                expandTextView(buttonView.isChecked(), content_Desc);
                break;
            case R.id.cbDetails:
                expandTextView(buttonView.isChecked(), content_Details);
                break;
            case R.id.cbTerm:
                expandTextView(buttonView.isChecked(), content_Term);
                break;
            case R.id.cbToEnjoy:
                expandTextView(buttonView.isChecked(), content_ToEnjoy);
                break;
            default:break;
        }
    }

    /**
     * Collapsed sections show 3 lines, the same threshold predrawTextViewLine uses to decide
     * whether a toggle is needed.
     */
    private void expandTextView(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setMaxLines(3);
        }
    }

    /**
     * A non-empty list fills a horizontal strip, and each reload creates a new adapter. Tapping an
     * item adds a new instance of this fragment for that offer's ID on top, with a back stack
     * entry, so Back returns here. An empty list hides both the strip and its label.
     */
    private void initSimilarOffer(final List<SimilarOffer> list) {
        if (list.size() > 0) {
            recyclerViewSimilarOffer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            shopDetailSimilarOfferAdapter = new ShopDetailSimilarOfferAdapter(screenWidth, list,
                    (position) -> {
                        // Flags that a screen was opened from here, so onResume re-tracks this
                        // page on return.
                        isVisibleFromDetail = true;
                        // Switches to the activity's support fragment manager for this transaction
                        // and keeps it in the field afterwards.
                        mFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        ShopValneDorStoreDetailFragment shopDetailFragment = new ShopValneDorStoreDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("valneDorID", list.get(position).id.toString() + "");
                        shopDetailFragment.setArguments(bundle);
                        fragmentTransaction = mFragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, shopDetailFragment);
                        fragmentTransaction.commit();
                    });
            recyclerViewSimilarOffer.setAdapter(shopDetailSimilarOfferAdapter);
        } else {
            tvLabelSimilar.setVisibility(View.GONE);
            recyclerViewSimilarOffer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the shop story list as a new fragment added on top, with "Shop" as its category. Its
     * arguments are set before the commit.
     */
    private void openStory(){
        fragment = new StoryFragment();
        fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, fragment);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Shop");
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Creates a new medium-rectangle ad view each time the layout is created and adds it to the ad
     * container. The targeting uses the stored member ID, segment strings kept on MainActivity and
     * a stored user ID that falls back to "" when it is null or empty.
     */
    private void initAdvertisement(){
        mAdView = (FrameLayout) rootView.findViewById(R.id.adView);
        final PublisherAdView adView = new PublisherAdView(context);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        mAdView.addView(adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addCustomTargeting(Links.meId, sp.getString(Links.meId))
                .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                .addCustomTargeting("uid", sp.getString(Links.LotameID) != null &&
                        !sp.getString(Links.LotameID).equalsIgnoreCase("") ?
                        sp.getString(Links.LotameID) : "")
                .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * On API 21 and above the drawable is resolved with the current theme. Older versions use the
     * one-argument call. enableBtnBuyNow follows the same pattern.
     */
    private void disableBtnBuyNow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnBuyNow.setBackground(context.getResources().getDrawable(R.drawable.btn_disable_conner_3dp, context.getTheme()));
        } else {
            btnBuyNow.setBackground(context.getResources().getDrawable(R.drawable.btn_disable_conner_3dp));
        }
        btnBuyNow.setTextColor(getResources().getColor(R.color.white));
        btnBuyNow.setEnabled(false);
    }

    private void enableBtnBuyNow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnBuyNow.setBackground(context.getResources().getDrawable(R.drawable.common_btn_blue_conner_3dp, context.getTheme()));
        } else {
            btnBuyNow.setBackground(context.getResources().getDrawable(R.drawable.common_btn_blue_conner_3dp));
        }
        btnBuyNow.setTextColor(getResources().getColor(R.color.white));
        btnBuyNow.setEnabled(true);
    }

    /**
     * The central load, run on creation, on pull-to-refresh and after each payment or cashback
     * result. It posts the offer ID, plus the stored SSO ID with newlines removed when one exists.
     * On success it fills the views and refreshes the fields the buy and wishlist flows read. A
     * parse failure or network error pops this screen and adds an info screen with the message.
     */
    private void requestValneDor(String id) {
        AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor");
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        String url = AppGlobalUrl.BASE_URL + "valnedor_detail_mobile/";
        JSONObject params = new JSONObject();
        try {
            if (!sp.getString(Links.SSO_ID).equals("")) {
                params.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            }
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- JsonObjectRequest");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonResponse) {
                AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response");
                Log.e("Error----", "msg:" + String.valueOf(jsonResponse));
                ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                try {
                    valneDorDetailAPI = new Gson().fromJson(jsonResponse.toString(), ValneDorDetailApi.class);
                    // A reply without a data object changes nothing, and the content layout stays
                    // in whatever visibility it had.
                    if (valneDorDetailAPI != null && valneDorDetailAPI.data != null) {
                        linearValnedor.setVisibility(View.VISIBLE);
                        AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- has data");
                        isAddedToWishlist = valneDorDetailAPI.data.availableWishlist;
                        // Only the "added" branch re-enables the button. The other branch restyles
                        // it and leaves its enabled state as it was.
                        if(valneDorDetailAPI.data.availableWishlist == true){
                            AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- availableWishlist");
                            btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_blue_conner_3dp));
                            btnAddToWishList.setTextColor(getResources().getColor(R.color.white));
                            btnAddToWishList.setText(getResources().getString(R.string.added_to_wishlist));
                            btnAddToWishList.setEnabled(true);
                        } else {
                            btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_white_conner_3dp));
                            btnAddToWishList.setTextColor(getResources().getColor(R.color.f7a433));
                            btnAddToWishList.setText(getResources().getString(R.string.add_to_wishlist));
                        }
                        // A quantity of 0 or below greys out Buy now and labels it out of stock.
                        // Any positive quantity restores it.
                        if (valneDorDetailAPI.data.quantity < 1) {
                            AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- quantity");
                            disableBtnBuyNow();
                            btnBuyNow.setText("Out of stock");
                        } else {
                            enableBtnBuyNow();
                            btnBuyNow.setText("Buy now");
                        }

                        // These copies feed buyNowIfEnough, the offer-type routing, doBuyNow, the
                        // payment URL email and sharing.
                        cashback = valneDorDetailAPI.data.cashback;
                        price = valneDorDetailAPI.data.price;
                        offerTypeId = valneDorDetailAPI.data.offerTypeId;
                        linkBuyNow = valneDorDetailAPI.data.link;
                        emailStore = valneDorDetailAPI.data.email;
                        linkShare = valneDorDetailAPI.data.linkShare;
                        tvName.setText(AppUtils.htmlToSpannedLines(valneDorDetailAPI.data.title));
                        tvKind.setText(AppUtils.htmlToSpannedLines(valneDorDetailAPI.data.subTitle));

                        // A blank expiry date leaves the time row as it was. Only a date that
                        // formats to an empty string hides the row.
                        if (!CommonUtils.isNullOrEmpty(valneDorDetailAPI.data.expiredDate)) {
                            AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- expiredDate");
                            String dateStr = AppUtils.formatDateLong(valneDorDetailAPI.data.expiredDate, "yyyy-MM-dd");
                            if (!CommonUtils.isNullOrEmpty(dateStr)) {
                                tvTime.setText(String.format("Valid till %s", dateStr));
                            } else {
                                rlTime.setVisibility(View.GONE);
                            }
                        }

                        tvPrice.setText(AppUtils.htmlToSpannedLines(valneDorDetailAPI.data.offerHightlight));

                        // Each HTML section is passed with its heading and its toggle, so AppUtils
                        // can handle the heading and toggle together with the content.
                        AppUtils.setHtmlToTextView(context, valneDorDetailAPI.data.description, content_Desc, tvDesc, cbDescription);
                        AppUtils.setHtmlToTextView(context, valneDorDetailAPI.data.tC, content_Term, tvTerms, cbTerm);
                        AppUtils.setHtmlToTextView(context, valneDorDetailAPI.data.toEnjoy, content_ToEnjoy, tvEnjoy, cbToEnjoy);
                        AppUtils.setHtmlToTextView(context, valneDorDetailAPI.data.detail, content_Details, tvDetails, cbDetails);

                        // Each check is posted to run after layout, when line counts are known. A
                        // toggle stays visible only for text longer than 3 lines.
                        predrawTextViewLine(content_Desc, cbDescription);
                        predrawTextViewLine(content_Term, cbTerm);
                        predrawTextViewLine(content_ToEnjoy, cbToEnjoy);
                        predrawTextViewLine(content_Details, cbDetails);

                        // The banner pager is set up only when the image list is not null. The
                        // pager view is looked up here, not in initView.
                        if (valneDorDetailAPI.data.imgUrl != null) {
                            AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- imgUrl");
                            adapter = new BannerDetailFragmentAdapter(valneDorDetailAPI.data.imgUrl, getContext());
                            viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
                            viewPager.setAdapter(adapter);
                        }
                        loadStories(valneDorDetailAPI.data.shopStories);
                        List<SimilarOffer> similarOfferList = valneDorDetailAPI.data.similarOffers;
                        if (similarOfferList != null) {
                            AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- similarOfferList");
                            initSimilarOffer(similarOfferList);
                        }
                        // Page tracking runs after every successful load, including refreshes and
                        // the reloads after payment.
                        trackAnalyticsPageTracking();

                        AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- End");
                    }
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Response -- Exception: " +
                            exception.getLocalizedMessage());
                    // Back pops this fragment first, so the info screen is added in its place on
                    // the back stack.
                    getActivity().onBackPressed();
                    Log.e("Error--", exception.getLocalizedMessage());
                    MainActivity.infoMessage = "Failed to get response";
                    replaceErrorFragment();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.appendToLog(getContext(), TAG + " -- requestValneDor -- Error");
                ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                String errorMessage = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                AppUtils.appendToLog(context, TAG + " -- requestValneDor -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));
                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                    AppUtils.appendToLog(context, TAG + " -- requestValneDor -- ErrorDetail: " + error.getMessage());
                }
                // Catches IllegalStateException, which a fragment transaction can throw once the
                // activity state has been saved, and logs it instead of crashing.
                try{
                    getActivity().onBackPressed();
                    MainActivity.infoMessage = errorMessage;
                    fragment = new InfoFragment();
                    fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, fragment);
                    fragmentTransaction.commit();
                } catch(IllegalStateException | JsonSyntaxException exception) {
                    AppUtils.appendToLog(context, TAG + " -- requestValneDor -- Error -- Exception: " +
                            exception.getLocalizedMessage());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String auth_token = sp.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", auth_token != null ? auth_token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // 90-second timeout for the detail call, against 15 seconds for the other requests.
        int MY_SOCKET_TIMEOUT_MS = 90000;
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        enqueue(request);
    }

    /**
     * Runs after the next layout pass, when the line count is available. The toggle is shown only
     * when the text needs more than 3 lines.
     */
    private void predrawTextViewLine(final TextView textView, final CheckBox checkBox) {
        textView.post(() -> {
            if (textView.getLineCount() > 3) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the stories section only when at least two stories exist, and fills the two cards from
     * the first two. Each image is center-cropped, with the same placeholder shown while loading
     * and on error. A null or empty URL skips the load.
     */
    private void loadStories(final List<ShopStory> shopStories) {
        if(shopStories != null && shopStories.size() >= 2) {
            llStories.setVisibility(View.VISIBLE);
            storiesCategory.setText(getString(R.string.shop_stories));
            if(shopStories.get(0).imageUrl != null && !shopStories.get(0).imageUrl.equals("")) {
                    Glide.with(context)
                            .load(shopStories.get(0).imageUrl)
                            .apply(new RequestOptions()
                                    .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                                    .placeholder(R.drawable.common_no_image1)
                                    .error(R.drawable.common_no_image1))
                            .into(ivImage1);
            }
            if(shopStories.get(1).imageUrl != null && !shopStories.get(1).imageUrl.equals("")) {
                    Glide.with(context)
                            .load(shopStories.get(1).imageUrl)
                            .apply(new RequestOptions()
                                    .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                                    .placeholder(R.drawable.common_no_image1)
                                    .error(R.drawable.common_no_image1))
                            .into(ivImage2);
            }
            tvDesc1.setText(AppUtils.htmlToSpannedLines(shopStories.get(0).title));
            tvDesc2.setText(AppUtils.htmlToSpannedLines(shopStories.get(1).title));
        }
        // The card listeners are set outside the size check. Each card opens the story detail for
        // its own index in the list.
        story1.setOnClickListener(v -> replaceStoryDetailsFragment(shopStories.get(0).id));
        story2.setOnClickListener(v -> replaceStoryDetailsFragment(shopStories.get(1).id));
    }

    /**
     * Adds the story detail on top with the story ID as a string and "Shop" as its category. It
     * uses the activity's support fragment manager, not the stored one.
     */
    private void replaceStoryDetailsFragment(int storyId) {
        // Makes onResume re-send page tracking when the user comes back from the story.
        isVisibleFromDetail = true;
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", String.valueOf(storyId));
        bundle.putString("story_details_category", "Shop");
        storyDetailFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, storyDetailFragment);
        fragmentTransaction.commit();
    }

    /**
     * Removes the offer from the wishlist. Any successful reply flips the local flag and restyles
     * the button without reading the body. On failure the flag is unchanged and the error text is
     * shown in a toast.
     */
    private void removeBookATableFromWishlist() {
        String url = AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", sp.getString(Links.SSO_ID).replace("\n", ""));
            jsonObject.put("id", valneDorID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                isAddedToWishlist = false;
                btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_white_conner_3dp));
                btnAddToWishList.setTextColor(getResources().getColor(R.color.f7a433));
                btnAddToWishList.setText(getResources().getString(R.string.add_to_wishlist));
                Toast.makeText(context, getResources().getString(R.string.removed_from_wishlist), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
            Log.d("HCT", "removeFromWishlist: "+ String.valueOf(error));
            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String auth_token = sp.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", auth_token != null ? auth_token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        enqueue(request);
    }

    /**
     * Adds the offer to the wishlist. The finally block marks it as added and restyles the button
     * for any successful reply, even when responseMessge is missing. On a network error only a
     * toast is shown and the flag is unchanged.
     */
    private void addToWishList() {
        String url = AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_id", sp.getString(Links.SSO_ID).replace("\n",""));
            jsonObject.put("id", valneDorID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("HCT", "addToWishList: " + jsonObject);
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean isExited = false;
                try {
                    String message = response.getString("responseMessge").toLowerCase();
                    // The message is lowercased before the substring check, so the "allready"
                    // match ignores case.
                    isExited = message.contains("allready");
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                } finally {
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    isAddedToWishlist = true;
                    btnAddToWishList.setBackground(getResources().getDrawable(R.drawable.common_btn_blue_conner_3dp));
                    btnAddToWishList.setTextColor(getResources().getColor(R.color.white));
                    btnAddToWishList.setText(getResources().getString(R.string.added_to_wishlist));
                    // No toast when the server reports the offer is already in the wishlist
                    if(!isExited)
                        Toast.makeText(context, getResources().getString(R.string.added_to_wishlist1), Toast.LENGTH_SHORT).show();
                }
            }
        }, error -> {
            ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
            Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String auth_token = sp.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", auth_token != null ? auth_token.trim().replace("\n","") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        enqueue(postRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is re-sent only when returning from a screen opened from here. The first
        // load tracks from requestValneDor.
        if(isVisibleFromDetail) {
            trackAnalyticsPageTracking();
        }
    }
}
