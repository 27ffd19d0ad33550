/*
 * Shows one offer's details, fetched from offer_details, and runs its purchase. A purchase is a
 * gift card for the user or a friend, a redirect to a tracking link, or a hosted-stall payment.
 * onCreateView reads the arguments and requests the offer; offerResponse then fills the views and
 * stores the ids, prices, links and sub-category that later clicks read. Buy Now routes on
 * sbCategoryId: gift card validation and the hosted-stall call both return a payment URL that
 * cofirmDialog opens in PaymentActivity, and a later EventBus OrderEvent carries the payment nonce
 * that triggers gift_card_payment_api. Every request is a Volley JSON call carrying an accesstoken
 * header read from shared preferences.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StringUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.PaymentActivity;
import com.valnedor.meclub.eventbus.Events;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.OfferListsSubCategory;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentOffersDetailedBinding;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersDetailedFragment extends Fragment implements View.OnClickListener {
    private FragmentOffersDetailedBinding binding;
    private Dialog dialog;
    private Context context;
    private SharedPreferencesHelper sp;
    private ProgressDialog pd;
    /**
     * Offer passed in the offer_data argument. Only its sub-category fields and denomination list
     * are read, and addItemToFlexBoxLayout and the Buy Now and gift checks need it to be non-null.
     */
    private OfferLists offerListsObject;
    /**
     * Sub-category id as text that picks the Buy Now branch ("1", "2", "3", "5" or "6"). It is
     * first taken from the offer argument, then replaced by offerResponse with the first
     * sub-category the server returns.
     */
    private String sbCategoryId;
    private Fragment fragment;
    private EditText etName, etMessage, etFriendsEmail, etYourName;
    private TextInputLayout tilName, tilFriendsEmail, tilMessage, tilYourName;
    private String[] sampleNetworkImageURLs;
    private ArrayAdapter dataAdapter;
    /**
     * orderNo is the order_id argument, sent as the id to offer_details and add_to_wishlist and
     * copied into offer_id after a successful validation. orderAmont is the amount
     * gift_card_validate_api returns, and gift_card_payment_api sends it back.
     */
    private String orderNo, orderAmont;
    /**
     * Chooses the body built by sendRequest: false gives buy_for_self, true gives send_as_gift. It
     * is set just before each sendRequest call.
     */
    private boolean giftFriend;
    /**
     * Voucher count sent with validation. The minus button keeps it at 1 or more; the plus button
     * has no upper limit.
     */
    private int quantity = 1;
    /**
     * Theme names filled by giftCardThemeApi and handed to the spinner adapter each time the gift
     * dialog opens.
     */
    private ArrayList<String> themes = new ArrayList<>();

    /**
     * Drawables for the carousel: index 0 is the placeholder while an image loads, index 1 is
     * shown when the load fails.
     */
    private int[] sampleImages = {R.drawable.common_no_image1, R.drawable.common_no_image1};
    /**
     * Copied from the offer_details reply: tracking_url is opened for sub-category 2, terms is
     * passed to the terms page, and offerLink is appended to BASE_URL for sharing. JSON_URL holds
     * the last endpoint built by the shared-field requests.
     */
    private String tracking_url = "", terms = "", offerLink = "", JSON_URL = "";
    /**
     * Token returned by gift_card_validate_api and sent back with the payment nonce. It stays null
     * until a validation succeeds.
     */
    private String order_token;
    /**
     * Offer id as text. offerResponse sets it from the reply's id, and a successful validation
     * replaces it with orderNo.
     */
    private String offer_id = "";
    /**
     * Amount that valnedorHostedPayment sends, taken from meclub_hosted_price.
     */
    private String meclubHostedPrice = "";
    /**
     * Set by the Buy Now branches for sub-categories 3 and 6, and cleared again by a successful
     * sendRequest. onEventMainThread reads it.
     */
    private boolean isValnedorHosted;
    /**
     * denomination is the value of the selected price button. theme, message and your_name come
     * from the gift dialog, and Buy Now resets those three to empty.
     */
    private String denomination = "", theme = "", message = "", your_name = "";
    /**
     * from records which Buy Now branch ran; response() adds its extra snackbar only for "3".
     * order_id is read from the order result and shown by orderNoDialog.
     */
    String from = "", order_id = "";
    /**
     * One button per denomination, at the same index as its value in the denomination list.
     */
    Button[] btnDenomination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializedControl may queue network calls, and their callbacks touch binding, so
        // binding must exist first. showProgressDialog runs before the view is returned, so pd and
        // dialog exist before any click reaches sendRequest or response().
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offers_detailed, container, false);
        initializedControl();
        setListeners();
        showProgressDialog();
        return binding.getRoot();
    }

    private void initializedControl() {
        // The spinner stays visible until offerResponse or the offer_details error handler hides
        // it.
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        Config.setContext(getActivity().getApplicationContext());
        Config.collectLifecycleData(getActivity());
        // EventBus throws if the same subscriber registers twice. The try only logs that case, and
        // onDestroy unregisters.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without arguments nothing is fetched and offerListsObject stays null.
        if (getArguments() != null) {
            // Details are requested only when order_id is non-blank and the network check passes.
            // Otherwise the loading spinner keeps showing.
            if (!StringUtils.isBlank(getArguments().getString("order_id"))) {
                orderNo = getArguments().getString("order_id");
                if (AppUtils.checkNetworkAndNotify(getActivity(), binding.btnBuyNow))
                    offerDetaileRequest(orderNo);
            }
            StringUtils.isBlank(getArguments().getString("coming_from"));
            offerListsObject = (OfferLists) getArguments().getSerializable("offer_data");
            // Themes are requested alongside the offer so the list can fill before the gift dialog
            // is opened.
            giftCardThemeApi();
        }
        CommonUtils.setFont(context, binding.tvTermsHead, CommonUtils.FONT_TYPE.OPEN_SANS);
        try {
            // sub_category_id is used when non-blank, else the id of the first entry of
            // getSub_categories(). If that read fails, the try logs it and sbCategoryId stays null
            // until offerResponse sets it.
            if (offerListsObject != null) {
                if (!StringUtils.isBlank(offerListsObject.sub_category_id)) {
                    sbCategoryId = offerListsObject.sub_category_id;
                } else {
                    if (offerListsObject.getSub_categories() != null)
                        sbCategoryId = String.valueOf(offerListsObject.getSub_categories().get(0).id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The price and details views are hidden here, and nothing below makes them visible again.
        binding.tvPrice.setVisibility(View.GONE);
        binding.tvPriceHead.setVisibility(View.GONE);
        binding.tvDetailsHead.setVisibility(View.GONE);
        binding.tvDetails.setVisibility(View.GONE);
        binding.tvQuantity.setText(quantity + "");
    }

    /**
     * Every listener is this fragment, so all taps go through onClick, which switches on the view
     * id.
     */
    private void setListeners() {
        binding.ivShare.setOnClickListener(this);
        binding.btnWishList.setOnClickListener(this);
        binding.tvMinus.setOnClickListener(this);
        binding.tvQuantity.setOnClickListener(this);
        binding.tvPlus.setOnClickListener(this);
        binding.btnBuyNow.setOnClickListener(this);
        binding.btnGiftaFriend.setOnClickListener(this);
        binding.tvTermsHead.setOnClickListener(this);
    }

    private void showProgressDialog() {
        // The spinner dialog is indeterminate and ignores touches outside it. sendRequest shows
        // it, and its callbacks and response() dismiss it.
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait...");
        pd.setIndeterminate(true);
        pd.setCanceledOnTouchOutside(false);
        // A placeholder dialog so response() can call dialog.isShowing() before any real dialog
        // has been built.
        dialog = new Dialog(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops OrderEvents from reaching the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fired when the payment screen posts an OrderEvent. Hosted stalls (sub-categories 3 and 6)
     * set isValnedorHosted and are not charged through gift_card_payment_api again. A null title
     * means no payment nonce, so nothing is sent.
     */
    @Subscribe
    public void onEventMainThread(Events.OrderEvent event) {
        if (event.getTitle() != null)
            if (!isValnedorHosted)
                giftCardPaymentApi(event.getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, including coming back from PaymentActivity.
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Builds one price button per denomination into the flex box layout fbl. Each button's id is
     * its index, so the shared click lambda uses clicked.getId() both to read the value and to
     * pick the highlighted button. Example: for values ["10", "20", "50"], tapping the second
     * button sets denomination to "20", gives button 1 the btn_square_black1 background and resets
     * the others.
     */
    public void addItemToFlexBoxLayout() {
        // An empty list hides the value heading and adds no buttons, and denomination keeps
        // whatever it held.
        if (offerListsObject.getDenomination().size() == 0)
            binding.tvValueHead.setVisibility(View.GONE);
        btnDenomination = new Button[offerListsObject.getDenomination().size()];
        for (int i = 0; i < offerListsObject.getDenomination().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.offer_price_button_item, null);
            btnDenomination[i] = (Button) view.findViewById(R.id.btnPrice);
            btnDenomination[i].setId(i);
            btnDenomination[i].setText("" + offerListsObject.getDenomination().get(i));
            btnDenomination[i].setOnClickListener(clicked ->
            {
                denomination = offerListsObject.getDenomination().get(clicked.getId());
                for (int j = 0; j < offerListsObject.getDenomination().size(); j++) {
                    if (j == clicked.getId()) {
                        btnDenomination[j].setBackgroundResource(R.drawable.btn_square_black1);
                    } else {
                        btnDenomination[j].setBackgroundResource(R.drawable.btn_square_black);
                    }
                }
            });

            // The first button is preselected, so denomination is non-empty whenever the list has
            // items.
            if (i == 0) {
                btnDenomination[i].setBackgroundResource(R.drawable.btn_square_black1);
                denomination = offerListsObject.getDenomination().get(i);
            }
            binding.fbl.addView(view);
        }
    }

    /**
     * The carousel calls this for each page index below the count set in offerResponse. It reads
     * sampleNetworkImageURLs[position], so that array must be filled before the page count is set.
     */
    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View customView = getActivity().getLayoutInflater().inflate(R.layout.offer_detail_item, null);
            TextView titleTextView = (TextView) customView.findViewById(R.id.tvTitles);
            ImageView fruitImageView = (ImageView) customView.findViewById(R.id.fruitImageView);
            titleTextView.setText("Testing " + position);
            // Images are center-cropped. sampleImages[0] shows while loading and sampleImages[1]
            // if the load fails.
            Glide.with(OffersDetailedFragment.this.getActivity())
                    .load(sampleNetworkImageURLs[position])
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(sampleImages[0])
                            .error(sampleImages[1]))
                    .into(fruitImageView);
            return customView;
        }
    };

    @Override
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.ivShare:
                // The shared link is BASE_URL plus offerLink. It is an empty string before
                // offerResponse has run.
                CommonUtils.shareFromIntent(context, "MeClub", AppGlobalUrl.BASE_URL + offerLink);
                break;
            case R.id.btnBuyNow:
                theme = "";
                message = "";
                your_name = "";
                // An empty SSO id means no logged-in user: the login alert is shown and the
                // purchase stops.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    MainActivity.showAlertLogin((Activity) context);
                    return;
                }
                // No default case: an id other than 1, 2, 3, 5 or 6 makes the button do nothing.
                switch (sbCategoryId) {
                    case "1":
                        from = "1";
                        // With no denominations this branch does nothing. Otherwise it validates a
                        // buy_for_self order, or shows a snackbar if no value is chosen.
                        if (offerListsObject.getDenomination().size() != 0) {
                            if (denomination.equals("")) {
                                AppUtils.showSnackbar("Please select denomination", binding.btnBuyNow);
                            } else {
                                giftFriend = false;
                                sendRequest();
                            }
                        }
                        break;
                    case "2":
                        from = "2";
                        redirectionDialog();
                        break;
                    case "3":
                        // Hosted stalls skip gift card validation. The flag keeps a later
                        // OrderEvent from reaching gift_card_payment_api, and PAYMENT_TYPE is
                        // saved before the hosted request goes out.
                        from = "3";
                        isValnedorHosted = true;
                        sp.putString(Links.PAYMENT_TYPE, "giftCard");
                        valnedorHostedPayment();
                        break;
                    case "5":
                        from = "5";
                        if (offerListsObject.getDenomination().size() != 0) {
                            if (denomination.equals("")) {
                                AppUtils.showSnackbar("Please select denomination", binding.btnBuyNow);
                            } else {
                                giftFriend = false;
                                sendRequest();
                            }
                        }
                        break;
                    case "6":
                        from = "6";
                        isValnedorHosted = true;
                        sp.putString(Links.PAYMENT_TYPE, "giftCard");
                        valnedorHostedPayment();
                        break;
                }
                break;
            // Same login check as Buy Now. Here a null denomination list counts as empty, and
            // either case opens the gift dialog without needing a selection.
            case R.id.btnGiftaFriend:
                if (sp.getString(Links.SSO_ID).equals("")) {
                    MainActivity.showAlertLogin((Activity) context);
                } else if (offerListsObject.getDenomination() == null || offerListsObject.getDenomination().size() == 0) {
                    giftToaFriend();
                } else if (denomination.equals("")) {
                    AppUtils.showSnackbar("Please select denomination", binding.btnBuyNow);
                } else {
                    giftToaFriend();
                }
                return;
            case R.id.btnWishList:
                if (sp.getString(Links.SSO_ID).equals("")) {
                    MainActivity.showAlertLogin((Activity) context);
                    return;
                }
                // The wishlist call is only made when the network check passes; the check itself
                // notifies the user otherwise.
                if (AppUtils.checkNetworkAndNotify(getContext(), binding.btnBuyNow))
                    addToWishlist();
                break;

            case R.id.tvMinus:
                // At 1 a minus tap is ignored. Example: 3 → 2 → 1 → 1.
                if (quantity > 1) {
                    quantity = quantity - 1;
                    binding.tvQuantity.setText(quantity + "");
                }
                break;
            case R.id.tvPlus:
                quantity = quantity + 1;
                binding.tvQuantity.setText(quantity + "");
                break;
            case R.id.tvTermsHead:
                // The terms string saved by offerResponse is passed as web_url. Before the offer
                // loads it is empty.
                fragment = new WebDetailedContentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "" + terms);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, true, getActivity(), R.id.main_fragment_container);
                break;
        }
    }

    /**
     * Reports the payment nonce for a validated gift card order. order_token and orderAmont are
     * set only by a successful sendRequest, so this must follow one. A "200" responseCode opens
     * the success dialog; any other code shows a payment-failed snackbar.
     */
    private void giftCardPaymentApi(final String paymentMethod) {
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        final String JSON_URL = AppGlobalUrl.BASE_URL + "gift_card_payment_api";
        final Map<String, String> params = new HashMap<>();
        params.put("order_token", order_token);
        params.put("offer_id", offer_id);
        params.put("amount", orderAmont);
        // The nonce from the payment screen is AES-encrypted with CryptoUtils before it is sent. The
        // other fields go as plain text.
        params.put("payment_method_nonce", CryptoUtils.encrypt(context, paymentMethod));
        Log.e("--", "JSON_URL : " + JSON_URL);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL,
                new JSONObject(params),
                response -> {
                    binding.loading.loadingProgressBar.setVisibility(View.GONE);
                    try {
                        // A reply without responseCode throws JSONException, which is only logged
                        // after the spinner is hidden.
                        if (response.getString("responseCode").equalsIgnoreCase("200")) {
                            giftPaymentSuccess();
                        } else {
                            AppUtils.showSnackbar("Payment failed", binding.tvCategory);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.showSnackbar("Server error", binding.tvCategory);
            if (error.getMessage() != null)
                Log.e("Error--", error.getMessage() + "");
        }) {
            // The stored access token goes in the accesstoken header with surrounding spaces and
            // line breaks removed. A null token sends an empty header. Every request in this class
            // builds its headers this way.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sp.getString(Links.ACCESS_TOKEN) == null) {
                    headers.put("accesstoken", "");
                } else {
                    headers.put("accesstoken", sp.getString(Links.ACCESS_TOKEN).trim().replace("\n", ""));
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The first timeout is 30 seconds, with Volley's default retry count. A backoff multiplier
        // of 1.0 doubles the timeout for each retry, so the next attempt gets 60 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        // Volley.newRequestQueue builds a new queue on each call; no queue is shared between
        // requests.
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    /**
     * Asks for a payment URL for a hosted-stall offer, sending offer_id and meclubHostedPrice as
     * stored by offerResponse. No quantity or denomination is sent. Only a "200" responseCode
     * opens cofirmDialog with the returned url; a null or other code shows nothing.
     */
    private void valnedorHostedPayment() {
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        final String JSON_URL = AppGlobalUrl.BASE_URL + "valnedor_stalls_payment";
        final Map<String, String> params = new HashMap<>();

        params.put("offer_id", offer_id);

        params.put("amount", meclubHostedPrice);

        Log.e("--", "JSON_URL : " + JSON_URL);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL,
                new JSONObject(params),
                response -> {
                    binding.loading.loadingProgressBar.setVisibility(View.GONE);
                    // The flag stays true until a gift card order is validated in sendRequest. Any
                    // OrderEvent that arrives while it is true is ignored.

                    ApiResponse paymentResponse = new ApiResponse();
                    // responseCode and url come from ApiResponse fields that Gson fills from the
                    // raw reply.
                    paymentResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    if (paymentResponse.responseCode != null) {
                        if (paymentResponse.responseCode.equalsIgnoreCase("200")) {
                            sp.putString(Links.PAYMENT_TYPE, "giftCard");
                            cofirmDialog(paymentResponse.url);
                        }
                    }
                }, error -> {
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.showSnackbar("Server error", binding.tvCategory);
            if (error.getMessage() != null)
                Log.e("Error--", error.getMessage() + "");
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sp.getString(Links.ACCESS_TOKEN) == null) {
                    headers.put("accesstoken", "");
                } else {
                    headers.put("accesstoken", sp.getString(Links.ACCESS_TOKEN).trim().replace("\n", ""));
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    /**
     * Last dialog of a paid purchase. It is reached from a "200" reply of gift_card_payment_api
     * and from orderNoDialog's Continue button, and it replaces the shared dialog field.
     */
    public void giftPaymentSuccess() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.offer_payment_successfull);
        Button btnContinue = (Button) dialog.findViewById(R.id.btnContinueBrowsing);
        btnContinue.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Opens the gift form and keeps its inputs in fields, so the validators, the text watchers and
     * sendRequest can read them after this method returns. Each edit re-runs that field's
     * validator. The dialog's Buy Now copies the selected theme, message and sender name, then
     * calls submitForm.
     */
    public void giftToaFriend() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.offer_gift_to_a_friend);
        tilName = (TextInputLayout) dialog.findViewById(R.id.tilName);
        tilFriendsEmail = (TextInputLayout) dialog.findViewById(R.id.tilFriendsEmail);
        tilMessage = (TextInputLayout) dialog.findViewById(R.id.tilMessage);
        tilYourName = (TextInputLayout) dialog.findViewById(R.id.tilYourName);
        etName = (EditText) dialog.findViewById(R.id.etName);
        etFriendsEmail = (EditText) dialog.findViewById(R.id.etFriendsEmail);
        etMessage = (EditText) dialog.findViewById(R.id.etMessage);
        etYourName = (EditText) dialog.findViewById(R.id.etYourName);
        etName.addTextChangedListener(new MyTextWatcher(etName));
        etFriendsEmail.addTextChangedListener(new MyTextWatcher(etFriendsEmail));
        etMessage.addTextChangedListener(new MyTextWatcher(etMessage));
        etYourName.addTextChangedListener(new MyTextWatcher(etYourName));
        Button btnbuyNow = (Button) dialog.findViewById(R.id.btnBuyNow);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        // The adapter is built from themes as loaded at this moment.
        dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.common_spinner_item, themes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        btnbuyNow.setOnClickListener(view -> {
            Object selectedTheme = spinner.getSelectedItem();
            // With no themes loaded the spinner has no selection, and theme is sent as an empty
            // string.
            theme = selectedTheme != null ? selectedTheme.toString() : "";
            message = etMessage.getText().toString();
            your_name = etYourName.getText().toString();
            submitForm();
        });
        dialog.show();
    }

    /**
     * Posts {"id": subCatId} to offer_details; the only caller passes the order_id argument. The
     * raw reply goes to offerResponse, which hides the spinner and shows the content.
     */
    private void offerDetaileRequest(final String subCatId) {
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        binding.loading.tvMessage.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a JSON string, not a number.
            jsonObject.put("id", String.valueOf(subCatId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSON_URL = AppGlobalUrl.BASE_URL + "offer_details";
        Log.e("JSON_URL", "" + JSON_URL);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonObject,
                response -> {
                    offerResponse(response.toString());
                }, error -> {
            // On failure the message is shown, the page is popped, and InfoFragment is pushed
            // with the message passed through MainActivity.infoMessage. The try guards against
            // getActivity() being null after detach.
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            String message = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null)
                Log.e("Error--", error.getMessage() + "");
            binding.loading.tvMessage.setVisibility(View.VISIBLE);
            binding.loading.tvMessage.setText(message);
            try {
                getActivity().onBackPressed();
                MainActivity.infoMessage = message;
                fragment = new InfoFragment();
                CommonUtils.addFragment(fragment, getActivity(), R.id.main_fragment_container);
            } catch (Exception e) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sp.getString(Links.ACCESS_TOKEN) == null) {
                    headers.put("accesstoken", "");
                } else {
                    headers.put("accesstoken", sp.getString(Links.ACCESS_TOKEN).trim().replace("\n", ""));
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 15-second first timeout with Volley's default retry count, doubled for each retry.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    /**
     * Adds the offer with id orderNo to the wishlist, and a success shows a snackbar. A failure
     * follows the offer_details error path: the message appears in the loading view, the page is
     * popped and InfoFragment shows the message.
     */
    private void addToWishlist() {
        binding.loading.loadingProgressBar.setVisibility(View.VISIBLE);
        binding.loading.tvMessage.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", String.valueOf(orderNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSON_URL = AppGlobalUrl.BASE_URL + "add_to_wishlist";
        Log.e("JSON_URL", "" + JSON_URL);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JSON_URL, jsonObject,
                response -> {
                    binding.loading.loadingProgressBar.setVisibility(View.GONE);
                    AppUtils.showSnackbar("Added to wishlist successfully.", binding.tvDescription);
                }, error -> {
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            String message = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null)
                Log.e("Error--", error.getMessage() + "");
            binding.loading.tvMessage.setVisibility(View.VISIBLE);
            binding.loading.tvMessage.setText(message);
            try {
                getActivity().onBackPressed();
                MainActivity.infoMessage = message;
                fragment = new InfoFragment();
                CommonUtils.addFragment(fragment, getActivity(), R.id.main_fragment_container);
            } catch (Exception e) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sp.getString(Links.ACCESS_TOKEN) == null) {
                    headers.put("accesstoken", "");
                } else {
                    headers.put("accesstoken", sp.getString(Links.ACCESS_TOKEN).trim().replace("\n", ""));
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    /**
     * Confirms leaving for the offer's tracking link (sub-category 2). Yes appends the user's SSO
     * id to tracking_url and opens it in WebDetailedFragment with sharing hidden. If tracking_url
     * is empty, Yes only closes the dialog.
     */
    public void redirectionDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.offer_detailed_buynow_redirection);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(view -> {
            dialog.dismiss();
            if (!tracking_url.equals("")) {
                // The SSO id is appended to the stored field itself, not to a copy.
                tracking_url = tracking_url + sp.getString(Links.SSO_ID);
                Fragment fragment = new WebDetailedFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_to_show_share", false);
                bundle.putString("web_url", tracking_url);
                fragment.setArguments(bundle);
                CommonUtils.setFragment(fragment, false, getActivity(), R.id.main_fragment_container);
            }
        });

        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Validates a gift card order with gift_card_validate_api before payment. Both modes send
     * gift_card, denomination and quantity. send_as_gift also sends the theme, message, sender
     * name and the friend's email, which it reads from the gift dialog, so giftToaFriend must have
     * run first. Example: quantity 2 and denomination "20" send "quantity": "2" and
     * "denomination": "20" as strings.
     */
    private void sendRequest() {
        final Map<String, String> params;
        if (!giftFriend) {
            params = new HashMap<>();
            params.put("mode", "buy_for_self");
            params.put("gift_card", offer_id);
            params.put("denomination", denomination);
            params.put("quantity", quantity + "");
        } else {
            params = new HashMap<>();
            params.put("mode", "send_as_gift");
            params.put("gift_card", offer_id);
            params.put("denomination", denomination);
            params.put("quantity", quantity + "");
            params.put("selected_theme", theme);
            params.put("message", message);
            params.put("name", your_name);
            params.put("email", etFriendsEmail.getText().toString().trim());
        }
        // pd covers the screen until one of the two callbacks dismisses it.
        pd.show();
        JSON_URL = AppGlobalUrl.BASE_URL + "gift_card_validate_api";
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                JSON_URL, new JSONObject(params),
                response -> {
                    pd.dismiss();
                    ApiResponse paymentResponse = new ApiResponse();
                    paymentResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    // A "200" reply stores order_token, amount and offer_id for
                    // giftCardPaymentApi. It also clears isValnedorHosted so the coming OrderEvent
                    // is processed, then opens the payment confirmation with the returned url.
                    if (paymentResponse.responseCode != null && paymentResponse.responseCode.equalsIgnoreCase("200")) {
                        order_token = paymentResponse.order_token;
                        orderAmont = paymentResponse.amount;
                        isValnedorHosted = false;
                        offer_id = orderNo + "";
                        sp.putString(Links.PAYMENT_TYPE, "giftCard");
                        cofirmDialog(paymentResponse.url);
                    } else {
                        try {
                            // A reply without responseMessage throws JSONException, which is
                            // logged and shows no snackbar.
                            if (response.getString("responseMessage") != null) {
                                AppUtils.showSnackbar(response.getString("responseMessage"), binding.tvCategory);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, e -> {
            pd.dismiss();
            binding.loading.loadingProgressBar.setVisibility(View.GONE);
            String message = AppUtils.volleyErrorMessage(e);
            Log.e("Error--", AppUtils.volleyErrorMessage(e));
            if (e.getMessage() != null)
                Log.e("Error--", e.getMessage() + "");
            // A network or server error shows Volley's error text on the Buy Now button's
            // snackbar.
            AppUtils.showSnackbar(message, binding.btnBuyNow);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sp.getString(Links.ACCESS_TOKEN) == null) {
                    headers.put("accesstoken", "");
                } else {
                    headers.put("accesstoken", sp.getString(Links.ACCESS_TOKEN).trim().replace("\n", ""));
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    /**
     * Parses an order result. Each element's order_id overwrites the last, so with several
     * elements the last one is kept. On success the shared dialog is closed and orderPlacedDialog
     * starts the chain to orderNoDialog and giftPaymentSuccess. Any parse error shows "Can not
     * place order".
     */
    public void response(String result) {
        // A single object is wrapped so it can be parsed as an array
        if (!result.substring(0, 1).equals("[")) {
            result = "[" + result + "]";
        }
        pd.dismiss();
        try {
            // Example: {"order_id":"7"} arrives as [{"order_id":"7"}] and gives one element, so
            // order_id becomes "7".
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                jsonObject.getString("status");
                order_id = jsonObject.getString("order_id");
            }
            if (dialog.isShowing())
                dialog.dismiss();
            if (from.equals("3")) {
                AppUtils.showSnackbar("Order has been placed successfully", binding.btnBuyNow);
            }
            orderPlacedDialog();

        } catch (Exception e) {
            AppUtils.showSnackbar("Can not place order", binding.btnBuyNow);
            Log.e("Error----", "msg:" + e.toString());
        }
    }

    /**
     * Fills the page from an offer_details reply. It stores offer_id, meclubHostedPrice,
     * offerLink, tracking_url, terms and sbCategoryId for the buy, share and terms actions. Each
     * object in the reply overwrites the same views and fields, so only the last is shown. A
     * missing required key such as offer_name throws into the outer catch, which only logs and
     * leaves the later views unfilled.
     */
    public void offerResponse(String result) {
        binding.loading.loadingProgressBar.setVisibility(View.GONE);
        binding.mainContent.setVisibility(View.VISIBLE);
        try {
            // A single object is wrapped so it can be parsed as an array
            if (!result.substring(0, 1).equals("[")) {
                result = "[" + result + "]";
            }
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                offer_id = jsonObject.getInt("id") + "";
                meclubHostedPrice = "" + jsonObject.getString("meclub_hosted_price");
                offerLink = jsonObject.getString("offer_link");
                tracking_url = jsonObject.getString("tracking_url");
                binding.tvCategory.setVisibility(View.GONE);
                binding.tvTitle.setText(jsonObject.getString("offer_name"));

                // offer_highlight is optional; without it a fixed fallback text is shown.
                binding.tvHighlight.setText(jsonObject.has("offer_highlight") ? jsonObject.getString("offer_highlight") : "1.0% Cashback (fake)");

                binding.tvValidity.setText(jsonObject.getString("expiry_date"));
                binding.tvTrackingSpeed.setText("Tracking speed : " + jsonObject.getString("tracking_speed"));
                binding.rlTrackingSpeed.setVisibility(View.GONE);
                binding.tvClaimTime.setText("Claim Time : " + jsonObject.getString("claim_time"));


                // Paragraph tags become line breaks before Html.fromHtml, and three breaks in a
                // row are cut to two. Example: "<p>A</p><p>B</p>" becomes "A<br>B". The same four
                // replacements are applied to synopsis, to_enjoy, event_venue, opening_hours and
                // terms.
                String description = jsonObject.getString("offer_description");
                description = description.replace("</p><p>", "<br>");
                description = description.replace("<p>", "");
                description = description.replace("</p>", "");
                description = description.replace("<br><br><br>", "<br><br>");

                // Price, tracking and claim lines are added only when the text lacks "Tracking
                // Period", so that line is not shown twice. Example: offer_title "S$25" and
                // tracking_speed "7 Days" give "Price: $25<br>…<br>Tracking Period: Up to 7 days".
                if (!description.contains("Tracking Period")) {
                    if (jsonObject.has("offer_title")) {
                        description = String.format("Price: %s<br>%s", jsonObject.getString("offer_title").replace("S$", "$"), description);
                    }
                    if (jsonObject.has("tracking_speed")) {
                        description = String.format("%s<br>Tracking Period: Up to %s", description, jsonObject.getString("tracking_speed").toLowerCase());
                    }
                    if (jsonObject.has("claim_time")) {
                        description = String.format("%s<br>Claim Period: Up to %s", description, jsonObject.getString("claim_time").toLowerCase());
                    }
                }

                binding.tvDescription.setText(Html.fromHtml(description));

                // The server may send an empty string or the literal text "null" here; both hide
                // the synopsis heading and text.
                if (jsonObject.getString("synopsis").equalsIgnoreCase("") || jsonObject.getString("synopsis").equalsIgnoreCase("null")) {
                    binding.tvSynopsisHead.setVisibility(View.GONE);
                    binding.tvSynopsis.setVisibility(View.GONE);
                } else {
                    String synospis = jsonObject.getString("synopsis");
                    synospis = synospis.replace("</p><p>", "<br>");
                    synospis = synospis.replace("<p>", "");
                    synospis = synospis.replace("</p>", "");
                    synospis = synospis.replace("<br><br><br>", "<br><br>");
                    binding.tvSynopsisHead.setVisibility(View.VISIBLE);
                    binding.tvSynopsis.setText(Html.fromHtml(synospis));
                }


                String tEnjoy = jsonObject.getString("to_enjoy");
                tEnjoy = tEnjoy.replace("</p><p>", "<br>");
                tEnjoy = tEnjoy.replace("<p>", "");
                tEnjoy = tEnjoy.replace("</p>", "");
                tEnjoy = tEnjoy.replace("<br><br><br>", "<br><br>");
                binding.tvToEnjoy.setText(Html.fromHtml(tEnjoy));

                String eventVenue = jsonObject.getString("event_venue");
                eventVenue = eventVenue.replace("</p><p>", "<br>");
                eventVenue = eventVenue.replace("<p>", "");
                eventVenue = eventVenue.replace("</p>", "");
                eventVenue = eventVenue.replace("<br><br><br>", "<br><br>");

                // These checks use the cleaned strings. The checks on each view's rendered text
                // below also catch markup that renders as nothing, such as "<br>" alone.
                if (description.equals("")) {
                    binding.tvDescriptionHead.setVisibility(View.GONE);
                    binding.tvDescription.setVisibility(View.GONE);
                }
                if (tEnjoy.equals("")) {
                    binding.tvToEnjoyHead.setVisibility(View.GONE);
                    binding.tvToEnjoy.setVisibility(View.GONE);
                }

                binding.tvEventVenue.setText(Html.fromHtml(eventVenue));
                String eventDateAndTime = jsonObject.getString("opening_hours");
                eventDateAndTime = eventDateAndTime.replace("</p><p>", "<br>");
                eventDateAndTime = eventDateAndTime.replace("<p>", "");
                eventDateAndTime = eventDateAndTime.replace("</p>", "");
                eventDateAndTime = eventDateAndTime.replace("<br><br><br>", "<br><br>");
                binding.tvEventDateAndTime.setText(Html.fromHtml(eventDateAndTime));
                terms = jsonObject.getString("terms");
                terms = terms.replace("</p><p>", "<br>");
                terms = terms.replace("<p>", "");
                terms = terms.replace("</p>", "");
                terms = terms.replace("<br><br><br>", "<br><br>");
                // Re-shows the current quantity, which is 1 unless the user has already tapped
                // plus or minus.
                binding.tvQuantity.setText(quantity + "");
                if (binding.tvSynopsis.getText().toString().equalsIgnoreCase(""))
                    binding.tvSynopsisHead.setVisibility(View.GONE);
                if (binding.tvEventDateAndTime.getText().toString().equalsIgnoreCase(""))
                    binding.tvEventDateAndTimeHead.setVisibility(View.GONE);
                if (binding.tvPrice.getText().toString().equalsIgnoreCase(""))
                    binding.tvPriceHead.setVisibility(View.GONE);
                if (binding.tvDescription.getText().toString().equalsIgnoreCase(""))
                    binding.tvDescriptionHead.setVisibility(View.GONE);
                if (binding.tvToEnjoy.getText().toString().equalsIgnoreCase(""))
                    binding.tvToEnjoyHead.setVisibility(View.GONE);
                if (binding.tvEventVenue.getText().toString().equalsIgnoreCase(""))
                    binding.tvEventVenueHead.setVisibility(View.GONE);
                List<OfferListsSubCategory> offersListSubCategories = new ArrayList<>();
                // sub_categories is parsed from its string form into id and name pairs. It has its
                // own try, so a bad or empty array is logged and the images below still load.
                try {
                    JSONArray arrayJsonObject = new JSONArray(jsonObject.getString("sub_categories"));
                    for (int j = 0; j < arrayJsonObject.length(); j++) {
                        JSONObject subCategory = arrayJsonObject.getJSONObject(j);
                        int subCatId = subCategory.getInt("id");
                        // Only the first sub-category's id is kept, matching the layout branch
                        // below. Buy Now routing follows sbCategoryId.
                        if (j == 0)
                            sbCategoryId = String.valueOf(subCategory.getInt("id"));
                        String subCatName = subCategory.getString("sub_category_name");
                        offersListSubCategories.add(new OfferListsSubCategory(subCatId, subCatName));
                    }
                    // The layout follows the first sub-category. 1 and 5 show the denomination
                    // buttons and hide the wishlist button. 2, 3 and 6 hide the value heading,
                    // validity, gift button and quantity controls and show the wishlist button. An
                    // empty array makes get(0) throw into the catch below.
                    if (offersListSubCategories != null && offersListSubCategories.get(0).subCategoryId.equals(1)) {
                        addItemToFlexBoxLayout();
                        binding.btnWishList.setVisibility(View.GONE);
                    } else if (offersListSubCategories != null && offersListSubCategories.get(0).subCategoryId.equals(5)) {
                        addItemToFlexBoxLayout();
                        binding.btnWishList.setVisibility(View.GONE);
                    } else if (offersListSubCategories != null && offersListSubCategories.get(0).subCategoryId.equals(2)) {
                        binding.tvValueHead.setVisibility(View.GONE);
                        binding.tvValidityHead.setVisibility(View.GONE);
                        binding.tvValidity.setVisibility(View.GONE);
                        binding.btnGiftaFriend.setVisibility(View.GONE);
                        binding.btnWishList.setVisibility(View.VISIBLE);
                        binding.tvQuantityHead.setVisibility(View.GONE);
                        binding.llQuantity.setVisibility(View.GONE);
                    } else if (offersListSubCategories != null && offersListSubCategories.get(0).subCategoryId.equals(3)) {
                        binding.tvValueHead.setVisibility(View.GONE);
                        binding.tvValidityHead.setVisibility(View.GONE);
                        binding.btnGiftaFriend.setVisibility(View.GONE);
                        binding.tvValidityHead.setVisibility(View.GONE);
                        binding.tvValidity.setVisibility(View.GONE);
                        binding.btnWishList.setVisibility(View.VISIBLE);
                        binding.tvQuantityHead.setVisibility(View.GONE);
                        binding.llQuantity.setVisibility(View.GONE);
                    } else if (offersListSubCategories != null && offersListSubCategories.get(0).subCategoryId.equals(6)) {
                        binding.tvValueHead.setVisibility(View.GONE);
                        binding.tvValidityHead.setVisibility(View.GONE);
                        binding.btnGiftaFriend.setVisibility(View.GONE);
                        binding.tvValidityHead.setVisibility(View.GONE);
                        binding.tvValidity.setVisibility(View.GONE);
                        binding.btnWishList.setVisibility(View.VISIBLE);
                        binding.tvQuantityHead.setVisibility(View.GONE);
                        binding.llQuantity.setVisibility(View.GONE);
                    }

                    // When the fromWishlist argument is present the wishlist button is hidden,
                    // overriding the branches above.
                    if (getArguments().getString("fromWishlist") != null)
                        binding.btnWishList.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e("Error----", "" + e.toString());
                }

                try {
                    // URLs are copied into sampleNetworkImageURLs before the page count is set,
                    // because viewListener indexes that array. A single image sets the indicator
                    // radius to 0. Pages slide every 4000 ms.
                    JSONArray imagesArray = new JSONArray(jsonObject.getString("images"));
                    List<String> imagesUrl = new ArrayList<>();
                    for (int j = 0; j < imagesArray.length(); j++) {
                        imagesUrl.add(jsonObject.getJSONArray("images").
                                getString(j));
                    }
                    sampleNetworkImageURLs = new String[imagesUrl.size()];
                    for (int k = 0; k < imagesUrl.size(); k++) {
                        sampleNetworkImageURLs[k] = imagesUrl.get(k);
                    }
                    if (imagesUrl.size() == 1)
                        binding.carouselView.setRadius(0);
                    binding.carouselView.setViewListener(viewListener);
                    binding.carouselView.setPageCount(sampleNetworkImageURLs.length);
                    binding.carouselView.setSlideInterval(4000);
                    binding.carouselView.setViewListener(viewListener);
                } catch (Exception e) {
                    Log.e("Error----", "" + e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }

    /**
     * Asks before leaving for the payment page. Yes starts PaymentActivity with the server's url
     * as payment_url. The dialog is a local, so the shared dialog field still points at whatever
     * was open before.
     */
    public void cofirmDialog(final String url) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_voucher_confirm);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        TextView tvTemp1 = (TextView) dialog.findViewById(R.id.tvTemp1);
        TextView tvTemp2 = (TextView) dialog.findViewById(R.id.tvTemp2);
        tvTemp1.setTypeface(tvTemp1.getTypeface(), Typeface.BOLD);
        tvTemp1.setText("Meclub Wants to use Paypal.com to sign in");
        tvTemp2.setText("This allows the app and website to share information about you");
        btnYes.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("payment_url", url);
            startActivity(intent);
        });
        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * First of two dialogs that cannot be cancelled or closed by touching outside. OK replaces it
     * with orderNoDialog.
     */
    public void orderPlacedDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.offer_detailed_order_placed);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOkay);
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            orderNoDialog();
        });
        dialog.show();
    }

    /**
     * Reuses the order-placed layout with its text replaced by the order id and its button
     * relabelled. Continue leads to giftPaymentSuccess.
     */
    public void orderNoDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.offer_detailed_order_placed);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOkay);
        tvMessage.setText("Order ID: " + order_id);
        btnOk.setText("Continue");
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            giftPaymentSuccess();
        });
        dialog.show();
    }

    /**
     * Checks run in the order name, friend's email, message, sender name, and stop at the first
     * failure, so only that field gets an error on this tap. When all pass, the gift dialog
     * closes, giftFriend switches to send_as_gift and the order is validated.
     */
    private void submitForm() {
        AppUtils.hideKeyboard(getActivity());
        if (!validateName()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!validateMessage()) {
            return;
        }
        if (!validateYourName()) {
            return;
        }
        dialog.dismiss();
        giftFriend = true;
        sendRequest();
    }

    private boolean validateName() {
        // Whitespace-only input counts as empty. A valid entry turns the error display off.
        if (etName.getText().toString().trim().isEmpty()) {
            tilName.setError("Please enter valid name");
            return false;
        } else {
            tilName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateEmail() {
        String email = etFriendsEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            tilFriendsEmail.setError("Please enter a valid email address.");
            return false;

        } else {
            tilFriendsEmail.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateMessage() {
        if (etMessage.getText().toString().trim().isEmpty()) {
            tilMessage.setError("Please enter valid Message");
            return false;
        } else {
            tilMessage.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateYourName() {
        if (etYourName.getText().toString().trim().isEmpty()) {
            tilYourName.setError("Please enter valid name");
            return false;
        } else {
            tilYourName.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * TextUtils.isEmpty also returns true for null, so a null email fails before the pattern is
     * tried.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Re-validates the field it was built for after each edit, so its error appears or clears
     * while the user types. The view id picks the validator, and only afterTextChanged does any
     * work.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etName:
                    validateName();
                    break;
                case R.id.etFriendsEmail:
                    validateEmail();
                    break;
                case R.id.etMessage:
                    validateMessage();
                    break;
                case R.id.etYourName:
                    validateYourName();
                    break;
            }
        }
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Fetches theme names with a GET. The list is cleared first, so a reply without themes leaves
     * it empty. Failures are only logged, and the gift dialog then offers no themes.
     */
    private void giftCardThemeApi() {
        final String JSON_URL = AppGlobalUrl.BASE_URL + "gift_card_theme_api";
        final JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET, JSON_URL, null,
                response -> {
                    themes.clear();
                    ApiResponse gift_card_theme = new ApiResponse();
                    gift_card_theme = new Gson().fromJson(response.toString(), ApiResponse.class);
                    if (gift_card_theme.themes != null) {
                        if (gift_card_theme.themes.size() > 0)
                            themes.addAll(gift_card_theme.themes);
                    }
                }, e -> {
            Log.e("Error--", AppUtils.volleyErrorMessage(e));
            if (e.getMessage() != null)
                Log.e("Error--", e.getMessage() + "");
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sp.getString(Links.ACCESS_TOKEN) == null) {
                    headers.put("accesstoken", "");

                } else {
                    headers.put("accesstoken", sp.getString(Links.ACCESS_TOKEN).trim().replace("\n", ""));
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Exactly one retry: 15 seconds for the first try, then 30 seconds after a backoff
        // multiplier of 1.0 doubles it.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonRequest);
    }
}
