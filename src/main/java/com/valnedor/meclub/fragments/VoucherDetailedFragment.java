/*
 * Shows one voucher's details and lets a signed-in member redeem it. onCreateView reads the
 * arguments and binds the views in assign. When the network is up, it sends two Volley POSTs that
 * run independently: one fetches the voucher detail, which boucherDetailResponse renders, and one
 * fetches a first page of five vouchers, which response and voucherResults show in a three-column
 * grid. Redeeming goes from onClick through a confirm dialog to voucherRequest, whose reply
 * relabels the button and reloads the detail. The detail reply is kept in voucherDetailResponse
 * and voucher_id for later clicks, while the voucher list and its adapter are static and shared by
 * every instance.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StringUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SplashActivity;
import com.valnedor.meclub.adapter.fragments.VouchersListsAdapter;
import com.valnedor.meclub.model.HomeApiModel;
import com.valnedor.meclub.model.VoucherDetailResponse;
import com.valnedor.meclub.model.VoucherModel;
import com.valnedor.meclub.model.VoucherRedeemModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.mobilesso.MCMobileSSO;
import com.melvadex.oneflexi.android.member.R;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the share icon, the terms heading and the redeem button.
 * assign must run before any request or click, because every handler uses the views, sp, pd,
 * context and snackbarView that it sets.
 */
public class VoucherDetailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Comes from the "voucher_data" argument. Its id is used for the detail request only when from
     * is not "courasal".
     */
    private VoucherModel voucherModel;
    private Button btnRedeemVoucher;
    private ProgressDialog pd;
    private ImageView ivCoupon, ivValid;
    private TextView tvMessage, tvOfferName, tvOfferName1, tvSynopsis, tvCouponUsed,
            tvValid, tvToEnjoy, tvCashback, tvEventDateAndTime, tvLocation, tvSynopsisHead,
            tvLocationHead, tvToEnjoyHead, tvEventDateAndTimeHead, tvTermsHead;

    RecyclerView rvResults;
    private View rootView, snackbarView;
    public static VouchersListsAdapter vouchersListsAdapter;
    public static List<VoucherModel> vouchersLists;
    private RecyclerView.LayoutManager mLayoutManager;
    private SharedPreferencesHelper sp;
    private Context context;
    private int quantity = 1;
    private Fragment fragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager mFragmentManager;
    /**
     * Filled from the images of each detail reply. The carousel's page count is set to this
     * array's length, so viewListener only asks for positions 0 to length-1.
     */
    private String[] sampleNetworkImageURLs;
    /**
     * Both entries name the same drawable; index 0 is used as the Picasso placeholder and index 1
     * as its error image.
     */
    private int[] sampleImages = {R.drawable.common_no_image1, R.drawable.common_no_image1};
    private ProgressBar loadingProgressBar;
    private ImageView ivShare;
    /**
     * Both fields are set together, or both stay null; see getArgumentData.
     */
    private String coupanId, from;
    private Dialog dialog;
    private CarouselView carouselView;
    private ArrayList<String> imagesList = new ArrayList<>();
    private MainActivity ma;
    private SplashActivity sa;
    /**
     * Starts as a fresh, unfilled object so that onClick can read its flags before any reply
     * arrives. Each detail reply replaces the whole object, not single fields.
     */
    private VoucherDetailResponse voucherDetailResponse = new VoucherDetailResponse();
    /**
     * Appended to BASE_URL when sharing. It stays "" until a reply carries a non-blank offer_link,
     * and a later blank link keeps the earlier value.
     */
    private String offerUrl = "";
    /**
     * Refreshed from the MCMobileSSO user chain before each detail and list request. If any link
     * in that chain is null, it keeps its earlier value.
     */
    private String get_ssoId = "";
    /**
     * Shared by all three request methods, and each one overwrites it before building its request.
     * The request takes the string when it is built, so a later overwrite does not change a
     * request that is already queued.
     */
    String JSON_URL = "";
    /**
     * Set from the id of each detail reply. voucherRequest posts whatever it holds, which is ""
     * before the first reply.
     */
    String voucher_id = "";

    /**
     * The order matters. The arguments are read first so voucherDetaileRequest knows which id to
     * send, and assign runs next so the views and helpers exist before any request touches them.
     * Without a network, neither request is sent and the inflated layout is shown as is.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView
                = inflater.inflate(R.layout.fragment_voucher_detailed, container, false);

        if (getArguments() != null)
            voucherModel = (VoucherModel) getArguments().getSerializable("voucher_data");

        getArgumentData();

        assign();

        if (AppUtils.checkNetworkAndNotify(getContext(), snackbarView))
        {
            voucherDetaileRequest();
            try {
                sendVoucherRequest();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * coupanId and from are copied only when "coupan id" is present and non-empty and "from" is
     * present. Otherwise both stay null, and the detail request falls back to voucherModel.id.
     */
    private void getArgumentData() {
        if (getArguments() != null && getArguments().getString("coupan id") != null && !getArguments().getString("coupan id").isEmpty()
                && getArguments().getString("from") != null) {
            coupanId = getArguments().getString("coupan id");
            from = getArguments().getString("from");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs an attached activity, since context, the snackbar anchor (the activity's content root)
     * and the fragment manager all come from it. The ProgressDialog set up here is shown only by
     * voucherRequest.
     */
    public void assign() {
        mFragmentManager = getFragmentManager();
        context = getActivity();
        snackbarView = getActivity().findViewById(android.R.id.content);
        sp = new SharedPreferencesHelper(context);
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait...");
        pd.setIndeterminate(true);
        pd.setCanceledOnTouchOutside(false);
        // This placeholder dialog is replaced by a new one each time cofirmDialog runs.
        dialog = new Dialog(context);

        carouselView = (CarouselView) rootView.findViewById(R.id.carouselView);
        ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvOfferName = (TextView) rootView.findViewById(R.id.tvOfferName);
        tvOfferName1 = (TextView) rootView.findViewById(R.id.tvOfferName1);
        tvSynopsisHead = (TextView) rootView.findViewById(R.id.tvSynopsisHead);
        tvSynopsis = (TextView) rootView.findViewById(R.id.tvSynopsis);
        tvCouponUsed = (TextView) rootView.findViewById(R.id.tvCouponUsed);
        tvValid = (TextView) rootView.findViewById(R.id.tvValid);
        tvToEnjoyHead = (TextView) rootView.findViewById(R.id.tvToEnjoyHead);
        tvToEnjoy = (TextView) rootView.findViewById(R.id.tvToEnjoy);
        tvCashback = (TextView) rootView.findViewById(R.id.tvCashback);
        tvEventDateAndTime = (TextView) rootView.findViewById(R.id.tvEventDateAndTime);
        tvEventDateAndTimeHead = (TextView) rootView.findViewById(R.id.tvEventDateAndTimeHead);
        tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
        tvTermsHead = (TextView) rootView.findViewById(R.id.tvTermsHead);
        tvLocationHead = (TextView) rootView.findViewById(R.id.tvLocationHead);
        ivCoupon = (ImageView) rootView.findViewById(R.id.ivCoupon);
        ivValid = (ImageView) rootView.findViewById(R.id.ivValid);
        btnRedeemVoucher = (Button) rootView.findViewById(R.id.btnRedeemVoucher);

        // These three views send their clicks to onClick below.
        ivShare.setOnClickListener(this);
        btnRedeemVoucher.setOnClickListener(this);
        tvTermsHead.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShare:
                // The shared text is the fixed prefix, then BASE_URL, then offerUrl. Before a
                // reply supplies offer_link, it carries only the base URL.
                CommonUtils.shareFromIntent(context, "MeClub", "MeClub offers " + AppGlobalUrl.BASE_URL + offerUrl);
                break;

            case R.id.tvTermsHead:

                // Until a detail with terms has arrived there is nothing to show.
                if (voucherDetailResponse.T_C == null) break;
                // Flattens the terms HTML by dropping the paragraph and list wrappers and turning
                // each boundary between list items into a break. For example,
                // "<ul><li>A</li><li>B</li></ul>" becomes "<li>A<br>B</li>". The result goes to
                // WebDetailedContentFragment under the key "web_url".
                String url = voucherDetailResponse.T_C.
                        replace("<p>", "").
                        replace("</p>", "").
                        replace("<ul>", "").
                        replace("</ul>", "").
                        replace("</li><li>", "<br>");

                Fragment fragment = new WebDetailedContentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "" + url);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, true, getActivity(), R.id.main_fragment_container);

                break;

            case R.id.btnRedeemVoucher:

                // An empty stored SSO id counts as not signed in and shows the login prompt. The
                // cast to Activity holds because assign took context from getActivity.
                if (sp.getString(Links.SSO_ID).equals(""))
                    MainActivity.showAlertLogin((Activity) context);

                else if (voucherDetailResponse.voucher_redeemed) {
                    // voucher_redeemed comes from the latest detail reply. Before one arrives, the
                    // fresh object's default is used.
                    AppUtils.showSnackbar("Voucher redeemed", snackbarView);
                } else {
                    // The dialog only asks; the redeem POST is sent only when Yes is tapped.
                    // sendVoucherRequest then reloads the list page straight away, whatever the
                    // answer.
                    cofirmDialog();
                    try {
                        sendVoucherRequest();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.btnWishList:
                break;
        }
    }

    /**
     * Builds a new Dialog on each call and stores it in the field. Yes dismisses it and then calls
     * voucherRequest, and No only dismisses it. Because setCancelable is true, back also closes it
     * without redeeming.
     */
    public void cofirmDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_voucher_confirm);

        TextView tvTemp1 = (TextView) dialog.findViewById(R.id.tvTemp1);
        tvTemp1.setTypeface(tvTemp1.getTypeface(), Typeface.BOLD);

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            voucherRequest();
        });

        btnNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Posts the stored SSO id as is, while the detail and list requests send an encrypted
     * MCMobileSSO id. The progress dialog stays up until either listener dismisses it, and
     * voucher_id must already hold the detail reply's id.
     */
    private void voucherRequest() {

        pd.show();
        JSON_URL = AppGlobalUrl.BASE_URL + "redeem_voucher";
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("sso_id", sp.getString(Links.SSO_ID));
            postParam.put("voucher_id", voucher_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, postParam,
                response -> {
                    // After any successful HTTP reply, the details are reloaded whatever the
                    // status. The reload is skipped when there is no network; nothing is handled
                    // once the page has been left.
                    pd.dismiss();
                    if (!isAdded()) return;

                    if (AppUtils.checkNetworkAndNotify(getContext(), snackbarView))
                    {
                        voucherDetaileRequest();
                    }

                    VoucherRedeemModel voucherRedeemModel = new VoucherRedeemModel();
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto VoucherRedeemModel. A null result skips every
                    // UI change below, though the detail reload has already been sent.
                    voucherRedeemModel = gson.fromJson(response.toString(), VoucherRedeemModel.class);
                    if (voucherRedeemModel != null) {
                        // Success is the string "200", compared ignoring case. Any other status,
                        // or a missing one, takes the message branch.
                        if (voucherRedeemModel.status != null && voucherRedeemModel.status.equalsIgnoreCase("200")) {

                            // A non-empty voucher_code is shown on the button in red and the
                            // button is disabled. With no code, it shows a blue "Redeemed"
                            // instead. boucherDetailResponse checks this exact "Promo Code: " text
                            // to keep the label after the reload.
                            if (voucherRedeemModel.voucher_code != null && !voucherRedeemModel.voucher_code.equals("")) {
                                btnRedeemVoucher.setText("Promo Code: " + voucherRedeemModel.voucher_code);

                                btnRedeemVoucher.setBackground(getResources().getDrawable(R.drawable.btn_radious_red_border));
                                btnRedeemVoucher.setTextColor(getResources().getColor(R.color.red1));
                                btnRedeemVoucher.setEnabled(false);

                            } else {
                                btnRedeemVoucher.setText("Redeemed");

                                btnRedeemVoucher.setBackground(getResources().getDrawable(R.drawable.btn_blue_background));
                                btnRedeemVoucher.setTextColor(getResources().getColor(R.color.blue));
                                btnRedeemVoucher.setEnabled(false);
                            }

                        } else {
                            // On a non-200 status, the server's message is shown if present. The
                            // button text and enabled state stay unchanged, so the user can try
                            // again.
                            if (voucherRedeemModel.responseMessage != null)
                                AppUtils.showSnackbar(voucherRedeemModel.responseMessage, snackbarView);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A transport failure only clears the progress dialog and shows a snackbar. The
                // button and the stored detail stay as they were.
                pd.dismiss();

                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                }
                AppUtils.showSnackbar("Failed to get response", snackbarView);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                // The stored token is trimmed and its newlines removed before use, and a null
                // token is sent as an empty header. The same header logic is repeated in the other
                // two requests.
                String accessToken = sp.getString(Links.ACCESS_TOKEN);
                if (accessToken != null)
                    accessToken = accessToken.trim().replace("\n", "");
                else
                    accessToken = "";

                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Sets a 15000 ms initial timeout with Volley's default retry count and backoff
        // multiplier. All three requests use this policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call creates its own queue with Volley.newRequestQueue rather than sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Builds one carousel page per position. It inflates offer_detail_item with no parent, labels
     * it "Testing " plus the position, and loads sampleNetworkImageURLs[position] through Picasso
     * with fit and centerCrop. It depends on boucherDetailResponse filling the array before it
     * sets the page count.
     */
    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View customView = getActivity().getLayoutInflater().inflate(R.layout.offer_detail_item, null);
            TextView labelTextView = (TextView) customView.findViewById(R.id.tvTitles);
            ImageView fruitImageView = (ImageView) customView.findViewById(R.id.fruitImageView);
            labelTextView.setText("Testing " + position);
            Picasso.get().load(sampleNetworkImageURLs[position]).placeholder(sampleImages[0]).error(sampleImages[1]).
                    fit().centerCrop().into(fruitImageView);
            return customView;
        }
    };

    String requestBody = "";

    /**
     * Shows the spinner and hides the message, then posts the voucher id and the encrypted SSO id.
     * The reply is rendered only while the fragment is still added, and a failure replaces this
     * screen with an InfoFragment.
     */
    private void voucherDetaileRequest() {

        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);

        JSON_URL = AppGlobalUrl.BASE_URL + "coupon_details_api";
        Log.e("JSON_URL", "" + JSON_URL);

        Map<String, String> params = new HashMap<>();
        // The id choice, for example: with from "Courasal" and coupanId "42", id is "42". With
        // from null, voucherModel.id is used.
        if (from != null && from.equalsIgnoreCase("courasal")) {
            params.put("id", "" + coupanId);
        } else {
            params.put("id", "" + voucherModel.id);
        }

        // Each link of the SSO chain is null-checked in turn, so a signed-out state leaves
        // get_ssoId at its last value rather than throwing.
        if (MCMobileSSO.getInstance() != null) {
            if (MCMobileSSO.getInstance().get_token() != null) {
                if (MCMobileSSO.getInstance().get_token().get_user() != null) {
                    get_ssoId = MCMobileSSO.getInstance().get_token().get_user().get_ssoId() != null ? MCMobileSSO.getInstance().get_token().get_user().get_ssoId() : "";
                }
            }
        }

        params.put("sso_id", "" + CryptoUtils.encrypt(context, get_ssoId));
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);

        // The params map becomes the JSON body, so every value is sent as a string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The isAdded check stops a late reply from touching views or resources after the
                // fragment has been removed.
                if (!isAdded()) return;
                boucherDetailResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The message text is set before the screen pops itself, so it is visible only if
                // the pop below fails.
                loadingProgressBar.setVisibility(View.GONE);

                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                }
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Failed to get response");
                try {
                    // On failure, the screen pops itself and then adds an InfoFragment to the
                    // back stack. Any exception, for example when the fragment is no longer
                    // attached, is swallowed.
                    getActivity().onBackPressed();
                    MainActivity.infoMessage = "Failed to get response";
                    fragment = new InfoFragment();
                    fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, fragment);
                    fragmentTransaction.commit();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The header rules are the same as in voucherRequest.
                String accessToken = sp.getString(Links.ACCESS_TOKEN);
                if (accessToken != null)
                    accessToken = accessToken.trim().replace("\n", "");
                else
                    accessToken = "";

                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Replaces voucherDetailResponse with the parsed reply, then fills the carousel, texts, button
     * state and voucher_id from it. Only JSON syntax errors and missing resources are caught and
     * printed. When one is caught, the steps after it are skipped and the earlier UI stays.
     */
    private void boucherDetailResponse(JSONObject responseObject) {
        JSONObject response = responseObject;
        loadingProgressBar.setVisibility(View.GONE);
        try {
            Gson gson = new Gson();
            voucherDetailResponse = gson.fromJson(response.toString(), VoucherDetailResponse.class);

            // The image list is copied into the array that viewListener reads by position.
            sampleNetworkImageURLs = new String[voucherDetailResponse.images.size()];

            for (int j = 0; j < voucherDetailResponse.images.size(); j++) {
                sampleNetworkImageURLs[j] = voucherDetailResponse.images.get(j);
            }

            // With exactly one image, the carousel's radius is set to 0. With more, it keeps the
            // value from the layout.
            if (voucherDetailResponse.images.size() == 1) {
                carouselView.setRadius(0);
            }

            carouselView.setViewListener(viewListener);
            // The page count equals the number of image URLs, so a reply with zero images gives an
            // empty carousel.
            carouselView.setPageCount(sampleNetworkImageURLs.length);

            if (!StringUtils.isBlank(voucherDetailResponse.offer_link)) {
                offerUrl = voucherDetailResponse.offer_link;
            }

            // Pages advance every 4000 ms. The listener is set again after the interval, on the
            // same carousel.
            carouselView.setSlideInterval(4000);
            carouselView.setViewListener(viewListener);

            if (voucherDetailResponse.is_price_discount != null) {

                tvOfferName.setText(voucherDetailResponse.second_line);
                tvOfferName1.setVisibility(View.GONE);
                tvCashback.setText(voucherDetailResponse.main_heading);

            } else {

                tvOfferName.setText(voucherDetailResponse.second_line);
                tvOfferName1.setVisibility(View.GONE);
                tvCashback.setText(voucherDetailResponse.main_heading);
            }

            // Only a zero count makes the coupon icon and counter visible; any other count leaves
            // their visibility as the layout set it. The "0/N" text is replaced by the full
            // counter text further down.
            if (voucherDetailResponse.coupons_used == 0) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCouponUsed.setVisibility(View.VISIBLE);
                tvCouponUsed.setText("0" + "/" + voucherDetailResponse.total_coupons);
            }

            // Precedence of the button states: fully redeemed first, then redeemed by this user,
            // then a label chosen by offer type. For example, if is_offer_generic is 0 and
            // is_tap_to_redeem is 1, the label is "Tap to Redeem"; every other combination shows
            // "Generate Promocode".
            if (voucherDetailResponse.fully_redeemed) {
                btnRedeemVoucher.setText("Fully Redeemed");

                btnRedeemVoucher.setBackground(getResources().getDrawable(R.drawable.btn_blue_background));
                btnRedeemVoucher.setTextColor(getResources().getColor(R.color.blue));
                btnRedeemVoucher.setEnabled(false);

            } else if (voucherDetailResponse.voucher_redeemed) {
                // Keeps the promo label that voucherRequest set. If the button reads "Promo Code:
                // X" and this reply's voucher_code is X, the button is left alone; otherwise it
                // becomes "Redeemed!". A case-insensitive match also counts.
                if (!btnRedeemVoucher.getText().toString().equalsIgnoreCase("Promo Code: " + voucherDetailResponse.voucher_code)) {
                    btnRedeemVoucher.setText("Redeemed!");

                    btnRedeemVoucher.setBackground(getResources().getDrawable(R.drawable.btn_blue_background));
                    btnRedeemVoucher.setTextColor(getResources().getColor(R.color.blue));
                    btnRedeemVoucher.setEnabled(false);
                }

            } else {
                if (voucherDetailResponse.is_offer_generic != 0) {
                    btnRedeemVoucher.setText("Generate Promocode");
                } else if (voucherDetailResponse.is_tap_to_redeem != 0) {
                    btnRedeemVoucher.setText("Tap to Redeem");
                } else if (voucherDetailResponse.is_offer_unique != 0) {
                    btnRedeemVoucher.setText("Generate Promocode");
                } else {
                    btnRedeemVoucher.setText("Generate Promocode");
                }
            }

            // Only the text changes here. The background, colour and enabled state stay as the
            // branch above left them.
            if (voucherDetailResponse.is_expired) {
                btnRedeemVoucher.setText("Expired");
            }

            // This is the id that voucherRequest posts as voucher_id.
            voucher_id = voucherDetailResponse.id + "";

            // The counter is capped at the total. For example, 12 used of 10 shows "10/10 Coupon",
            // while 3 used of 10 shows "3/10 Coupon".
            if (voucherDetailResponse.coupons_used > voucherDetailResponse.total_coupons) {
                tvCouponUsed.setText(voucherDetailResponse.total_coupons + "/" + voucherDetailResponse.total_coupons + " Coupon");
            } else {
                tvCouponUsed.setText((voucherDetailResponse.coupons_used + "/" + voucherDetailResponse.total_coupons + " Coupon"));
            }
            tvValid.setText("Valid till " + voucherDetailResponse.valid_until + "");

            String synopsis = voucherDetailResponse.synopsis;
            String location = voucherDetailResponse.location;
            String to_enjoy = voucherDetailResponse.to_enjoy;
            if (synopsis == null) synopsis = "";
            if (location == null) location = "";
            if (to_enjoy == null) to_enjoy = "";

            // The order matters here. Adjacent paragraphs become one <br> first, then the leftover
            // tags are dropped, then triple breaks are reduced to two. A field missing from the
            // response counts as empty, so its heading is hidden below.
            synopsis = synopsis.replace("</p><p>", "<br>");
            synopsis = synopsis.replace("<p>", "");
            synopsis = synopsis.replace("</p>", "");
            synopsis = synopsis.replace("<br><br><br>", "<br><br>");

            // Example of the same steps: "<p>A</p><p>B</p>" becomes "<p>A<br>B</p>", then
            // "A<br>B</p>", then "A<br>B".
            location = location.replace("</p><p>", "<br>");
            location = location.replace("<p>", "");
            location = location.replace("</p>", "");
            location = location.replace("<br><br><br>", "<br><br>");

            to_enjoy = to_enjoy.replace("</p><p>", "<br>");
            to_enjoy = to_enjoy.replace("<p>", "");
            to_enjoy = to_enjoy.replace("</p>", "");
            to_enjoy = to_enjoy.replace("<br><br><br>", "<br><br>");
            // to_enjoy also loses every remaining <br>, so its paragraphs run together. For
            // example, "<p>A</p><p>B</p>" ends as "AB" before Html.fromHtml.
            to_enjoy = to_enjoy.replace("<br>", "");

            tvSynopsis.setText(Html.fromHtml(synopsis));
            tvLocation.setText(Html.fromHtml(location));
            tvToEnjoy.setText(Html.fromHtml(to_enjoy));

            // A heading is hidden when its rendered text is empty. Nothing here makes a heading
            // visible again, so a later reply with text leaves a hidden heading hidden.
            if (tvSynopsis.getText().toString().equalsIgnoreCase("")) {
                tvSynopsisHead.setVisibility(View.GONE);
            }

            if (tvSynopsis.getText().toString().equalsIgnoreCase("")) {
                tvSynopsisHead.setVisibility(View.GONE);
            }

            if (tvLocation.getText().toString().equalsIgnoreCase("")) {
                tvLocationHead.setVisibility(View.GONE);
            }

            if (tvToEnjoy.getText().toString().equalsIgnoreCase("")) {
                tvToEnjoyHead.setVisibility(View.GONE);
            } else {
                String str = tvToEnjoy.getText().toString();

                // drop the trailing paragraph break left by Html.fromHtml
                if (str.lastIndexOf("\n\n") > -1) {
                    // The last two characters are cut whenever "\n\n" appears anywhere in the
                    // text. For example, "AB\n\n" becomes "AB".
                    String tmpStr = str.substring(0, str.length() - 2);
                    tvToEnjoy.setText(tmpStr);
                }
            }

            // The event date and time views are always hidden, whatever the reply.
            tvEventDateAndTimeHead.setVisibility(View.GONE);
            tvEventDateAndTime.setVisibility(View.GONE);

        } catch (JsonSyntaxException j) {
            j.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for page 1 with five items per page and an empty category and sort. The body uses the
     * key "sso_Id", while the detail body uses "sso_id". Only JSONObject.put can throw the
     * declared JSONException.
     */
    private void sendVoucherRequest() throws JSONException {
        loadingProgressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);

        JSONObject obj = new JSONObject();
        obj.put("page", "1");
        obj.put("per_page", 5);
        obj.put("categories", "");
        obj.put("sort_by", "");

        if (MCMobileSSO.getInstance() != null) {
            if (MCMobileSSO.getInstance().get_token() != null) {
                if (MCMobileSSO.getInstance().get_token().get_user() != null) {
                    get_ssoId = MCMobileSSO.getInstance().get_token().get_user().get_ssoId() != null ? MCMobileSSO.getInstance().get_token().get_user().get_ssoId() : "";
                }
            }
        }

        obj.put("sso_Id", CryptoUtils.encrypt(context, get_ssoId));

        JSON_URL = AppGlobalUrl.BASE_URL + "coupon_filter_list";
        Log.e("JSON_URL ", "" + JSON_URL);
        // strVoucherFilter is only logged; it is not part of the body.
        Log.e("strVoucherFilter ", "--" + VoucherFragment.strVoucherFilter);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Error----", "msg:" + String.valueOf(response));

                // The reply is passed on as a string, so response can check its first character.
                response(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loadingProgressBar.setVisibility(View.GONE);
                // Both are static, so a list kept from an earlier detail screen is cleared too; both
                // are null until a list response has been received.
                if (vouchersLists != null) vouchersLists.clear();
                if (vouchersListsAdapter != null) vouchersListsAdapter.notifyDataSetChanged();

                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                }
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Failed to get response");
                try {
                    getActivity().onBackPressed();
                    MainActivity.infoMessage = "Failed to get response";
                    fragment = new InfoFragment();
                    fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.main_fragment_container, fragment);
                    fragmentTransaction.commit();
                    // This clear is in the same try as the pop and the transaction, so an
                    // exception from either skips it silently.
                    VoucherFilterFragment.leftLists.clear();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String accessToken = sp.getString(Links.ACCESS_TOKEN);
                if (accessToken != null)
                    accessToken = accessToken.trim().replace("\n", "");
                else
                    accessToken = "";

                headers.put("accesstoken", accessToken);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Parses the reply into HomeApiModel. A new static vouchersLists is created only when
     * pagination and max_page_size are present; otherwise the items are appended to whatever list
     * is already held. If that list is still null, the exception is caught and only logged.
     */
    public void response(String response) {
        loadingProgressBar.setVisibility(View.GONE);
        VoucherModel voucherModel = new VoucherModel();
        JSONArray responseArray = null;
        HomeApiModel homeApiModel = new HomeApiModel();
        Gson gson = new Gson();
        homeApiModel = gson.fromJson(response, HomeApiModel.class);
        if (homeApiModel.pagination != null) {
            if (homeApiModel.pagination.max_page_size != null) {
                int max_page_size = homeApiModel.pagination.max_page_size;
                vouchersLists = new ArrayList<>();
            }
        }
        try {
            // The reply is parsed as a JSON array, with a lone object wrapped in brackets first.
            // An empty string or a parse error jumps to the catch, skipping both the list update
            // and the grid.
            if (response.substring(0, 1).equals("[")) {
                responseArray = new JSONArray(response);

            } else {
                response = "[" + response + "]";
                responseArray = new JSONArray(response);
            }

            vouchersLists.addAll(homeApiModel.data);
            // The count is checked after the append, so the message shows only when the held list
            // is empty as a whole.
            if (vouchersLists.size() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No results found for this search filter");
            }
            voucherResults();
        } catch (Exception e) {
            Log.e("Error----", "msg:" + e.toString());
        }
    }

    /**
     * Rebuilds the grid on each call with a new three-column GridLayoutManager and a new adapter
     * over the static list. The static adapter field is replaced, and the list request's error
     * handler notifies that field. Nested scrolling is turned off for the grid.
     */
    public void voucherResults() {
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvResults = (RecyclerView) rootView.findViewById(R.id.rvResults);
        rvResults.setNestedScrollingEnabled(false);
        rvResults.setLayoutManager(mLayoutManager);

        vouchersListsAdapter = new VouchersListsAdapter(getActivity(), vouchersLists);
        rvResults.setItemAnimator(new DefaultItemAnimator());
        rvResults.setAdapter(vouchersListsAdapter);
    }
}
