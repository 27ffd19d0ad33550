/*
 * Shows the detail page for one offer and runs its purchase flows. When an order id arrives in the
 * arguments, the offer details are fetched and parsed; that fills the fields shared by every flow
 * (offer id, price, tracking URL, terms) and picks the layout and the sub-category id. The Buy
 * button then branches on that id: a tracking-link confirmation, a stall payment, or gift card
 * validation, which the gift dialog also reaches. A successful stall payment or validation opens a
 * sign-in prompt that starts PaymentActivity with the server's URL. A later OrderEvent from
 * EventBus completes the gift card payment using the token and amount stored during validation.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.binding.OfferDetailBinding;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import app.util.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.PaymentActivity;
import com.valnedor.meclub.model.OfferLists;
import com.valnedor.meclub.model.OfferListsSubCategory;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.synnapps.carouselview.ViewListener;

import com.valnedor.meclub.eventbus.Events;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.google.gson.Gson;

import com.valnedor.meclub.utils.SdkInitializer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class GiftCardOfferFragment extends Fragment implements View.OnClickListener {

    /**
     * Picks the request mode in validateGiftCard: Buy sets it false ("buy_for_self"), and
     * submitGift sets it true ("send_as_gift").
     */
    private boolean isGift;

    //Views declared
    private Context context;
    /**
     * Spinner dialog shown only while validateGiftCard waits for its response.
     */
    private ProgressDialog progressDialog;
    /**
     * Reused by several dialogs: showPaymentSuccessDialog, showGiftDialog and showTrackingDialog
     * each replace it, so later calls to dismiss() act on the one shown most recently. submitGift
     * relies on this to close the gift dialog.
     */
    private Dialog dialog;
    private OfferDetailBinding binding;
    /**
     * Index i holds the button whose view id was set to i, so a click listener can map the clicked
     * view's id back to its denomination.
     */
    Button[] denominationButtons;
    private ArrayAdapter spinnerAdapter;

    /**
     * Starts at 1. The minus button never takes it below 1, and the plus button has no upper
     * limit. It is sent as a string in validateGiftCard.
     */
    private int quantity = 1;

    /**
     * The same list object backs the theme spinner adapter built in showGiftDialog; fetchThemes
     * clears and refills it in place rather than replacing it.
     */
    private ArrayList<String> themes = new ArrayList<>();

    //Variables Declared
    private String subCategoryId;
    /**
     * Set from the offer details. On confirmation in showTrackingDialog the user's SSO id is
     * appended before the page opens.
     */
    private String trackingUrl = "";
    /**
     * Terms HTML with paragraph tags flattened to line breaks; the terms link passes it to
     * HtmlFragment as "web_url".
     */
    private String terms = "";
    /**
     * Relative path appended to AppGlobalUrl.BASE_URL when the offer is shared.
     */
    private String offerLink = "";
    /**
     * Holds the URL most recently built by addToWishlist, fetchOfferDetails or validateGiftCard.
     */
    private String requestUrl = "";
    /**
     * Filled from the details "id" and sent to both payment endpoints. A successful validation
     * overwrites it with orderId.
     */
    private String offerId = "";
    /**
     * The "meclub_hosted_price" value from the details, sent as "amount" by payForStall.
     */
    private String price = "";
    /**
     * Empty means no denomination is chosen, which blocks Buy and Gift for offers that list
     * denominations. addDenominationButtons preselects the first one.
     */
    private String denomination = "";
    /**
     * The three gift fields are cleared on Buy and filled from the gift dialog's send button;
     * validateGiftCard sends them only in gift mode.
     */
    private String selectedTheme = "";
    private String giftMessage = "";
    private String recipientName = "";
    /**
     * Offer passed in as "offer_data". It supplies the denomination list and a fallback
     * sub-category id.
     */
    private OfferLists offer;
    String paymentType = "";
    /**
     * Carousel image URLs; imageSliderListener reads entry n for page n.
     */
    private String[] imageUrls;
    //Preferences
    private SharedPreferencesHelper preferences;

    private EditText nameInput, emailInput, messageInput, recipientInput;
    private TextInputLayout nameInputLayout, emailInputLayout, messageInputLayout, recipientInputLayout;
    /**
     * Value of the "order_id" argument. It is sent as "id" to the details and wishlist endpoints.
     */
    private String orderId;

    /**
     * amount and orderToken come from a successful validateGiftCard response and are sent back by
     * makePayment, so validation has to finish before an OrderEvent can pay.
     */
    private String amount;
    private String orderToken;
    /**
     * True from the start of a stall payment until its server response arrives; while it is true,
     * onEventMainThread ignores OrderEvents.
     */
    private boolean paymentPending;
    /**
     * InfoFragment added after a failed details or wishlist request to show the error text.
     */
    private Fragment pendingFragment;

    String comingFrom = "";

    /**
     * Glide uses index 0 as the placeholder and index 1 as the error image for carousel images.
     */
    private int[] denominationColors = new int[]{R.drawable.placeholder, R.drawable.placeholder};


    /**
     * initVariables runs before initDialog because it assigns the context that initDialog passes
     * to both dialog constructors. Both run after the binding is inflated, since they read its
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offers_detailed, container, false);

        //Variable initialization
        initVariables();

        //Set click listeners
        setListeners();

        //Init dialog
        initDialog();
        return binding.getRoot();
    }

    /**
     * Pairs with the register call in initVariables so events are no longer delivered to this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment as an EventBus subscriber, undoing the registration made in
        // initVariables.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The loader turned on here stays visible until parseOfferDetails or a request error hides it.
     * If no order id is given, or the network check fails, it stays on.
     */
    private void initVariables() {
        binding.loader.progressBar.setVisibility(View.VISIBLE);

        context = getActivity();
        preferences = new SharedPreferencesHelper(getActivity());
        SdkInitializer.initialize(getActivity().getApplicationContext());
        SdkInitializer.activate(getActivity());

        //Register EventBus
        try {
            // greenrobot EventBus throws if the same subscriber registers twice, which can happen
            // when the view is created again. The catch lets setup continue.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Catching the arguments and setting it to view
        if (getArguments() != null) {

            // Details are requested only when "order_id" is non-blank and
            // AppUtils.checkNetworkAndNotify passes.
            if (!StringUtils.isBlank(getArguments().getString("order_id"))) {
                orderId = getArguments().getString("order_id");

                if (AppUtils.checkNetworkAndNotify(getActivity(), binding.buyButton)) {
                    //Api call to get data
                    fetchOfferDetails(orderId);
                }

            }

            StringUtils.isBlank(getArguments().getString("coming_from"));

            // Themes are requested whenever arguments exist, so the list is usually filled before
            // the gift dialog opens.
            offer = (OfferLists) getArguments().getSerializable("offer_data");
            fetchThemes();
        }


        app.ui2.AppUtils.getTypefaceFromFonts(context, binding.termsText, app.ui2.AppUtils.FontStyle.OPEN_SANS);

        // A non-blank sub_category_id is preferred; otherwise the first sub-category's id is used.
        // For example, sub_category_id "" with a first sub-category id 5 gives "5". An empty list
        // makes get(0) throw, which the catch absorbs and leaves the id unset.
        try {

            if (offer != null) {
                if (!StringUtils.isBlank(offer.sub_category_id)) {
                    subCategoryId = offer.sub_category_id;
                } else if (offer.getSub_categories() != null) {
                    subCategoryId = String.valueOf(offer.getSub_categories().get(0).id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra-info and other-details sections start hidden, and nothing else in this
        // fragment makes them visible.
        binding.extraInfoText.setVisibility(View.GONE);
        binding.extraInfoLayout.setVisibility(View.GONE);


        binding.otherDetailsText.setVisibility(View.GONE);
        binding.otherDetailsLayout.setVisibility(View.GONE);

        binding.quantityText.setText(quantity + "");

    }

    /**
     * Every tappable view on the page routes to onClick, which tells them apart by comparing view
     * identity.
     */
    private void setListeners() {
        binding.shareButton.setOnClickListener(this);
        binding.wishlistButton.setOnClickListener(this);
        binding.minusButton.setOnClickListener(this);
        binding.quantityText.setOnClickListener(this);
        binding.plusButton.setOnClickListener(this);
        binding.buyButton.setOnClickListener(this);
        binding.giftButton.setOnClickListener(this);
        binding.termsText.setOnClickListener(this);
    }

    /**
     * The progress dialog cannot be dismissed by tapping outside it; validateGiftCard shows it and
     * dismisses it in both response callbacks.
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        dialog = new Dialog(context);
    }

    @Override
    public void onClick(View v) {
        // Shares the absolute link built by joining BASE_URL and the offerLink taken from the
        // details.
        if (v == binding.shareButton) {

            app.ui2.AppUtils.shareOnSocialMedia(context, "Perksy", AppGlobalUrl.BASE_URL + offerLink);

        } else if (v == binding.minusButton) {

            // At quantity 1 a tap does nothing. At 3 it drops to 2 and the label shows "2".
            if (quantity > 1) {
                quantity = quantity - 1;
                binding.quantityText.setText(quantity + "");
            }

        } else if (v == binding.wishlistButton) {

            //Ask the user to log in first
            if (preferences.getString(Links.SSO_ID).equals("")) {
                MainActivity.launchLoginFlow((Activity) context, preferences, "", 0, 0);
            } else {
                if (AppUtils.checkNetworkAndNotify(getContext(), binding.buyButton)) {
                    addToWishlist();
                }
            }

        } else if (v == binding.quantityText) {
            // Nothing to do for the quantity label
        } else if (v == binding.plusButton) {

            quantity = quantity + 1;
            binding.quantityText.setText(quantity + "");

        } else if (v == binding.buyButton) {
            // Clearing the gift fields keeps values from an earlier gift dialog out of a purchase
            // for oneself.
            selectedTheme = "";
            giftMessage = "";
            recipientName = "";

            if (preferences.getString(Links.SSO_ID).equals("")) {
                MainActivity.launchLoginFlow((Activity) context, preferences, "", 0, 0);
            } else {

                // Only the ids "1", "2", "3", "5" and "6" have branches; any other value does
                // nothing.
                switch (subCategoryId) {
                    case "2":
                        //Showing the confirmation dialog
                        paymentType = "2";
                        showTrackingDialog();
                        break;

                    // Ids "3" and "6" take the same path: they mark a payment as pending, store
                    // "giftCard" as the payment type, and request a stall payment URL.
                    case "3":
                        paymentType = "3";
                        paymentPending = true;
                        //Storing the payment type
                        preferences.putString(Links.PAYMENT_TYPE, "giftCard");
                        //API call for gift coupons
                        payForStall();
                        break;

                    case "5":
                        paymentType = "5";
                        // Offers without denominations do nothing here. With denominations
                        // ["10","20"], the first is preselected, so Buy goes straight to
                        // validation unless the selection was cleared.
                        if (offer.getDenomination().size() != 0 && !offer.getDenomination().isEmpty()) {
                            if (denomination.equals("")) {
                                AppUtils.showSnackbar("Please select denomination", binding.buyButton);
                            } else {
                                isGift = false;
                                validateGiftCard();
                            }
                        }

                        break;
                    case "6":
                        paymentType = "6";
                        paymentPending = true;
                        //Storing the payment type
                        preferences.putString(Links.PAYMENT_TYPE, "giftCard");
                        //API call for gift coupons
                        payForStall();
                        break;

                    case "1":
                        paymentType = "1";
                        if (offer.getDenomination().size() != 0 && !offer.getDenomination().isEmpty()) {
                            if (denomination.equals("")) {
                                AppUtils.showSnackbar("Please select denomination", binding.buyButton);
                            } else {
                                isGift = false;
                                validateGiftCard();
                            }
                        }
                        break;
                }

            }
        } else if (v == binding.giftButton) {
            //Ask the user to log in first
            if (preferences.getString(Links.SSO_ID).equals("")) {
                MainActivity.launchLoginFlow((Activity) context, preferences, "", 0, 0);
            } else {
                // When the offer lists denominations, the gift dialog opens only once one is
                // chosen. Without denominations it opens at once.
                if (offer.getDenomination() != null && offer.getDenomination().size() != 0 && !offer.getDenomination().isEmpty()) {
                    if (denomination.equals("")) {
                        AppUtils.showSnackbar("Please select denomination", binding.buyButton);
                    } else {
                        showGiftDialog();
                    }
                } else
                    showGiftDialog();

            }
        } else if (v == binding.termsText) {
            // Opens the terms HTML in HtmlFragment, replacing the current fragment in the main
            // container; the true flag is passed to CommonUtils.setFragment.
            Fragment fragment = new HtmlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", terms + "");
            fragment.setArguments(bundle);
            com.valnedor.meclub.utils.CommonUtils.setFragment(fragment, true, getActivity(), R.id.main_fragment_container);

        }
    }

    /**
     * Builds one button per denomination, with the view id set to the list index, and preselects
     * index 0. For denominations ["10","20","50"], tapping the second button sets denomination to
     * "20" and gives it the inactive shape while buttons 0 and 2 get the normal shape. The
     * inactive drawable therefore marks the selected button. An empty list hides the label and
     * adds no buttons.
     */
    public void addDenominationButtons() {
        if (offer.getDenomination().isEmpty()) {
            binding.denominationLabel.setVisibility(View.GONE);
        }
        denominationButtons = new Button[offer.getDenomination().size()];
        View view;
        for (int i = 0; i < offer.getDenomination().size(); i++) {
            // Inflated without a parent; the view is attached to the denomination container at the
            // end of the loop.
            view = LayoutInflater.from(context).inflate(R.layout.btn_denomination, null);
            denominationButtons[i] = view.findViewById(R.id.btn_denomination);
            denominationButtons[i].setId(i);
            denominationButtons[i].setText(offer.getDenomination().get(i) + "");


            // The listener reads the clicked view's id, which equals its index, to pick the
            // denomination and re-style every button.
            denominationButtons[i].setOnClickListener((View k) -> {
                denomination = offer.getDenomination().get(k.getId());

                for (int j = 0; j < offer.getDenomination().size(); j++) {
                    if (j == k.getId()) {
                        denominationButtons[j].setBackgroundResource(R.drawable.denomination_btn_inactive_shape);
                    } else {
                        denominationButtons[j].setBackgroundResource(R.drawable.denomination_btn_shape);
                    }
                }
            });

            if (i == 0) {
                denominationButtons[i].setBackgroundResource(R.drawable.denomination_btn_inactive_shape);
                denomination = offer.getDenomination().get(i);
            }

            binding.denominationContainer.addView(view);
        }
    }

    //Shows the PayPal sign-in prompt before opening the payment page
    public void showPaymentDialog(final String paymentUrl) {
        final Dialog signinDialog = new Dialog(context);
        signinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signinDialog.setCancelable(true);
        signinDialog.setContentView(R.layout.dialog_pp_signin);

        Button signinButton = signinDialog.findViewById(R.id.confirm_button);
        Button cancelButton = signinDialog.findViewById(R.id.cancel_button);
        TextView messageTv1 = signinDialog.findViewById(R.id.mess_tv1);
        TextView messageTv2 = signinDialog.findViewById(R.id.mess_tv2);

        messageTv1.setTypeface(messageTv1.getTypeface(), Typeface.BOLD);
        messageTv1.setText("Perksy Wants to use Paypal.com to sign in");
        messageTv2.setText("This allows the app and website to share information about you");


        signinButton.setOnClickListener((View v) -> {
            signinDialog.dismiss();

            //Launch Payment Activity
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("payment_url", paymentUrl);
            startActivity(intent);

        });

        cancelButton.setOnClickListener((View v) -> signinDialog.dismiss());

        signinDialog.show();
    }

    /**
     * The carousel asks for a view per position, from 0 up to the page count. parseOfferDetails
     * sets that count to imageUrls.length, so every position is a valid index.
     */
    ViewListener imageSliderListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.banner_layout, null);

            TextView textView = (TextView) view.findViewById(R.id.title);
            ImageView viewById = (ImageView) view.findViewById(R.id.image);

            // The title shows a fixed prefix followed by the page position.
            textView.setText("Testing " + position);

            //Load the image into the banner page
            Glide.with(getActivity())
                    .load(imageUrls[position])
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(denominationColors[0])
                            .error(denominationColors[1]))
                    .into(viewById);

            return view;

        }
    };

    /**
     * Shown by makePayment when the server answers with responseCode "200"; OK only dismisses it.
     */
    public void showPaymentSuccessDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_gift_coupons_buy_success);

        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);

        okButton.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    //Dialog will be displayed once clicked on GIFT button
    public void showGiftDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_gift_coupons_success);

        /*Init input layout*/
        nameInputLayout = dialog.findViewById(R.id.nameInputLayout);
        emailInputLayout = dialog.findViewById(R.id.emailInputLayout);
        messageInputLayout = dialog.findViewById(R.id.messageInputLayout);
        recipientInputLayout = dialog.findViewById(R.id.recipientInputLayout);

        /*Init Text*/
        nameInput = dialog.findViewById(R.id.name);
        emailInput = dialog.findViewById(R.id.email);
        messageInput = dialog.findViewById(R.id.message);
        recipientInput = dialog.findViewById(R.id.recipient_email);

        /*Set Listeners for views*/
        nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        messageInput.addTextChangedListener(new FieldTextWatcher(messageInput));
        recipientInput.addTextChangedListener(new FieldTextWatcher(recipientInput));

        Button sendButton = (Button) dialog.findViewById(R.id.gift_btn);

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.select_theme_spn);
        spinnerAdapter =
                new ArrayAdapter<String>(getActivity(),
                        R.layout.spn_item, themes);
        spinnerAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);


        //OnClick button send
        sendButton.setOnClickListener((View v) -> {
            // getSelectedItem returns null when the theme list is empty; the theme is then sent
            // empty.
            selectedTheme = spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : "";
            // The message and the recipient field's text are stored here. validateGiftCard sends
            // the recipient field as "name" and reads the email field directly.
            giftMessage = messageInput.getText().toString();
            recipientName = recipientInput.getText().toString();
            submitGift();
        });
        dialog.show();
    }

    /**
     * Requires a non-empty string that matches Android's Patterns.EMAIL_ADDRESS.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //API call to add the offer to the wishlist
    private void addToWishlist() {
        binding.loader.progressBar.setVisibility(View.VISIBLE);
        binding.loader.messageText.setVisibility(View.GONE);

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("id", String.valueOf(orderId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = AppGlobalUrl.BASE_URL + "add_to_wishlist";
        Log.e("JSON_URL", "" + requestUrl);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, requestUrl, requestBody, response -> {

            binding.loader.progressBar.setVisibility(View.GONE);
            AppUtils.showSnackbar("Added to wishlist successfully.", binding.descriptionText);

        }, error -> {

            binding.loader.progressBar.setVisibility(View.GONE);
            String responseMsg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }

            binding.loader.messageText.setVisibility(View.VISIBLE);
            binding.loader.messageText.setText(responseMsg);
            try {
                // getActivity() returns null once the fragment is detached; the empty catch then
                // drops the navigation step.
                getActivity().onBackPressed();
                MainActivity.infoMessage = responseMsg;
                pendingFragment = new InfoFragment();
                com.valnedor.meclub.utils.CommonUtils.addFragment(pendingFragment, getActivity(), R.id.main_fragment_container);
            } catch (Exception e) {

            }

        }) {
            // The access token is trimmed and its newlines are removed before use as a header; a
            // null token becomes an empty header. The other requests build their headers the same
            // way.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // 15000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    //API call for payment
    private void payForStall() {

        // Posts the offer id and price. Any server response clears paymentPending. A responseCode
        // of "200" stores the payment type again and opens the sign-in prompt with the returned
        // URL; other codes do nothing visible.
        binding.loader.progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("offer_id", offerId);
        params.put("amount", price);
        Log.e("--", "JSON_URL : " + AppGlobalUrl.BASE_URL + "valnedor_stalls_payment");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "valnedor_stalls_payment", new JSONObject(params), response -> {

            binding.loader.progressBar.setVisibility(View.GONE);

            paymentPending = false;
            ApiResponse apiResponse = new ApiResponse();
            apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.responseCode != null && apiResponse.responseCode.equalsIgnoreCase("200")) {

                preferences.putString(Links.PAYMENT_TYPE, "giftCard");
                showPaymentDialog(apiResponse.url);

            }

        }, error -> {

            binding.loader.progressBar.setVisibility(View.GONE);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.showSnackbar("Server error", binding.offerInfoLayout);

            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // Payment calls use a 30000 ms timeout instead of the 15000 ms used by the other requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * The parameter is sent as "id". A successful response is passed as a string to
     * parseOfferDetails, and an error takes the same back-navigation path as addToWishlist.
     */
    private void fetchOfferDetails(String userId) {
        binding.loader.progressBar.setVisibility(View.VISIBLE);
        binding.loader.messageText.setVisibility(View.GONE);

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("id", "" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        requestUrl = AppGlobalUrl.BASE_URL + "offer_details";
        Log.e("JSON_URL", "" + requestUrl);
        // The URL is copied into a final local, so the request keeps this value even if requestUrl
        // is reassigned before it is sent.
        final String finalRequestUrl = requestUrl;
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, finalRequestUrl, requestBody, response -> {

            parseOfferDetails(response.toString());

        }, error -> {

            binding.loader.progressBar.setVisibility(View.GONE);
            String responseMsg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }

            binding.loader.messageText.setVisibility(View.VISIBLE);
            binding.loader.messageText.setText(responseMsg);
            try {
                getActivity().onBackPressed();
                MainActivity.infoMessage = responseMsg;
                pendingFragment = new InfoFragment();
                com.valnedor.meclub.utils.CommonUtils.addFragment(pendingFragment, getActivity(), R.id.main_fragment_container);
            } catch (Exception e) {

            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Accepts either a JSON array or a single object. For example, "{...}" becomes "[{...}]"
     * before parsing. An empty response makes substring throw, and the outer catch logs it after
     * the loader has already been hidden.
     */
    public void parseOfferDetails(String response) {
        binding.loader.progressBar.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);

        try {
            String dataSetResponse = response.substring(0, 1);
            if (!dataSetResponse.equals("[")) {
                response = "[" + response + "]";
            }

            JSONArray jsonArray = new JSONArray(response);

            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                // getInt and getString throw when a key is missing. The outer catch then skips the
                // rest of that object's setup.
                offerId = jsonObject.getInt("id") + "";
                price = jsonObject.getString("meclub_hosted_price") + "";
                offerLink = jsonObject.getString("offer_link") + "";
                trackingUrl = jsonObject.getString("tracking_url");

                binding.offerInfoLayout.setVisibility(View.GONE);

                binding.offerNameText.setText(jsonObject.getString("offer_name"));

                if (jsonObject.has("offer_highlight"))
                    binding.highlightText.setText(jsonObject.getString("offer_highlight"));
                else
                    binding.highlightText.setText("1.0% Cashback (fake)");

                binding.expiryDateText.setText(jsonObject.getString("expiry_date"));

                binding.trackingSpeedText.setText("Tracking speed : " + jsonObject.getString("tracking_speed"));
                binding.trackingSpeedLayout.setVisibility(View.GONE);
                binding.claimTimeText.setText("Claim Time : " + jsonObject.getString("claim_time"));

                //Html code for Offer description
                String offDesc = jsonObject.getString("offer_description");
                // Flattens paragraph markup; for example "<p>A</p><p>B</p>" becomes "A<br>B", and
                // three consecutive breaks collapse to two.
                offDesc = offDesc.replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "").replace("<br><br><br>", "<br><br>");

                // When the text lacks "Tracking Period", a price line and period lines are added.
                // For example, title "S$25", description "Nice", speed "7 Days" and claim "30
                // Days" give "Price: $25<br>Nice<br>Tracking Period: Up to 7 days<br>Claim Period:
                // Up to 30 days".
                if (!offDesc.contains("Tracking Period")) {
                    if (jsonObject.has("offer_title")) {
                        offDesc = String.format("Price: %s<br>%s", jsonObject.getString("offer_title").replace("S$", "$"), offDesc);
                    }
                    if (jsonObject.has("tracking_speed")) {
                        offDesc = String.format("%s<br>Tracking Period: Up to %s", offDesc, jsonObject.getString("tracking_speed").toLowerCase());
                    }
                    if (jsonObject.has("claim_time")) {
                        offDesc = String.format("%s<br>Claim Period: Up to %s", offDesc, jsonObject.getString("claim_time").toLowerCase());
                    }
                }

                binding.descriptionText.setText(Html.fromHtml(offDesc));

                // A synopsis that is empty or the literal text "null" hides the section.
                if (jsonObject.getString("synopsis").equalsIgnoreCase("") || jsonObject.getString("synopsis").equalsIgnoreCase("null")) {
                    binding.synopsisLayout.setVisibility(View.GONE);
                    binding.synopsisText.setVisibility(View.GONE);
                } else {
                    //Html code for Offer synopsis
                    String offSyn = jsonObject.getString("synopsis");
                    offSyn = offSyn.replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "").replace("<br><br><br>", "<br><br>");
                    binding.synopsisLayout.setVisibility(View.VISIBLE);
                    binding.synopsisText.setText(Html.fromHtml(offSyn));
                }

                //Html code for Offer to enjoy
                String offToEnjoy = jsonObject.getString("to_enjoy");
                offToEnjoy = offToEnjoy.replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "").replace("<br><br><br>", "<br><br>");
                binding.toEnjoyText.setText(Html.fromHtml(offToEnjoy));
                //Html code for Event Venue
                String offEventVenue = jsonObject.getString("event_venue");
                offEventVenue = offEventVenue.replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "").replace("<br><br><br>", "<br><br>");

                // Checked after the lines above were added, so this is empty only when no prefix
                // or suffix applied.
                if (offDesc.equals("")) {
                    binding.descriptionLayout.setVisibility(View.GONE);
                    binding.descriptionText.setVisibility(View.GONE);
                }
                if (offToEnjoy.equals("")) {
                    binding.toEnjoyLayout.setVisibility(View.GONE);
                    binding.toEnjoyText.setVisibility(View.GONE);
                }

                binding.venueText.setText(Html.fromHtml(offEventVenue));
                //Html code for Event Timings
                String offOpeningHours = jsonObject.getString("opening_hours");
                offOpeningHours = offOpeningHours.replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "").replace("<br><br><br>", "<br><br>");
                binding.openingHoursText.setText(Html.fromHtml(offOpeningHours));

                terms = jsonObject.getString("terms");
                terms = terms.replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "").replace("<br><br><br>", "<br><br>");

                binding.quantityText.setText(quantity + "");

                // These checks read the rendered TextView text, so a field whose markup renders to
                // nothing also hides its section.
                if (binding.synopsisText.getText().toString().equalsIgnoreCase("")) {
                    binding.synopsisLayout.setVisibility(View.GONE);
                }
                if (binding.openingHoursText.getText().toString().equalsIgnoreCase("")) {
                    binding.openingHoursLayout.setVisibility(View.GONE);
                }
                if (binding.extraInfoText.getText().toString().equalsIgnoreCase("")) {
                    binding.extraInfoLayout.setVisibility(View.GONE);
                }

                if (binding.descriptionText.getText().toString().equalsIgnoreCase("")) {
                    binding.descriptionLayout.setVisibility(View.GONE);
                }
                if (binding.toEnjoyText.getText().toString().equalsIgnoreCase("")) {
                    binding.toEnjoyLayout.setVisibility(View.GONE);
                }
                if (binding.venueText.getText().toString().equalsIgnoreCase("")) {
                    binding.venueLayout.setVisibility(View.GONE);
                }

                List<OfferListsSubCategory> offerDataList = new ArrayList<>();
                try {
                    // sub_categories is read as a string and parsed as an array, and each entry
                    // becomes an OfferListsSubCategory.
                    JSONArray subCategoryObject = new JSONArray(jsonObject.getString("sub_categories"));
                    for (int j = 0; j < subCategoryObject.length(); j++) {
                        JSONObject object = subCategoryObject.getJSONObject(j);
                        int id = object.getInt("id");
                        // Only the first sub-category's id is kept, matching the layout chosen
                        // below. The Buy switch uses it.
                        if (j == 0)
                            subCategoryId = String.valueOf(object.getInt("id"));
                        OfferListsSubCategory offerDatum = new OfferListsSubCategory(id, object.getString("sub_category_name"));
                        offerDataList.add(offerDatum);
                    }

                    // The layout follows the first sub-category: 1 and 5 get denomination buttons
                    // and no wishlist button; 2, 3 and 6 hide gift, quantity and expiry and show
                    // the wishlist button. An empty list throws on get(0), and the catch leaves
                    // the layout as it is.
                    if (offerDataList.get(0).subCategoryId.equals(1)) {
                        addDenominationButtons();
                        binding.wishlistButton.setVisibility(View.GONE);
                    } else if (offerDataList.get(0).subCategoryId.equals(5)) {
                        addDenominationButtons();
                        binding.wishlistButton.setVisibility(View.GONE);
                    } else if (offerDataList.get(0).subCategoryId.equals(2)) {
                        binding.denominationLabel.setVisibility(View.GONE);
                        binding.expiryLabel.setVisibility(View.GONE);
                        binding.expiryDateText.setVisibility(View.GONE);
                        binding.giftButton.setVisibility(View.GONE);
                        binding.wishlistButton.setVisibility(View.VISIBLE);
                        binding.quantityLayout.setVisibility(View.GONE);
                        binding.quantityLabel.setVisibility(View.GONE);
                    } else if (offerDataList.get(0).subCategoryId.equals(3)) {
                        binding.denominationLabel.setVisibility(View.GONE);
                        binding.expiryLabel.setVisibility(View.GONE);
                        binding.giftButton.setVisibility(View.GONE);

                        binding.expiryLabel.setVisibility(View.GONE);
                        binding.expiryDateText.setVisibility(View.GONE);

                        binding.wishlistButton.setVisibility(View.VISIBLE);
                        binding.quantityLayout.setVisibility(View.GONE);
                        binding.quantityLabel.setVisibility(View.GONE);
                    } else if (offerDataList.get(0).subCategoryId.equals(6)) {
                        binding.denominationLabel.setVisibility(View.GONE);
                        binding.expiryLabel.setVisibility(View.GONE);
                        binding.giftButton.setVisibility(View.GONE);
                        binding.expiryLabel.setVisibility(View.GONE);
                        binding.expiryDateText.setVisibility(View.GONE);

                        binding.wishlistButton.setVisibility(View.VISIBLE);
                        binding.quantityLayout.setVisibility(View.GONE);
                        binding.quantityLabel.setVisibility(View.GONE);
                    }


                    // A "fromWishlist" argument hides the wishlist button whatever the
                    // sub-category.
                    if (getArguments().getString("fromWishlist") != null)
                        binding.wishlistButton.setVisibility(View.GONE);


                } catch (Exception e) {
                    Log.e("Error----", e.toString() + "");
                }


                try {
                    // Builds imageUrls from the "images" array. With a single image the carousel
                    // radius is set to 0. Pages advance every 4000 ms.
                    JSONArray imageArray = new JSONArray(jsonObject.getString("images"));

                    List<String> offerImages = new ArrayList<>();
                    for (int c = 0; c < imageArray.length(); c++) {
                        offerImages.add(jsonObject.getJSONArray("images").getString(c));
                    }

                    imageUrls = new String[offerImages.size()];
                    for (int i = 0; i < offerImages.size(); i++) {
                        imageUrls[i] = offerImages.get(i);
                    }

                    if (offerImages.size() == 1)
                        binding.imageCarousel.setRadius(0.0f);

                    binding.imageCarousel.setViewListener(imageSliderListener);    //sets ViewListener to banner view
                    binding.imageCarousel.setPageCount(imageUrls.length);   //sets the number of pages to be loaded
                    binding.imageCarousel.setSlideInterval(4000);
                    binding.imageCarousel.setViewListener(imageSliderListener);
                } catch (Exception e) {
                    Log.e("Error----", e.toString() + "");
                }

            }

        } catch (Exception e) {
            Log.e("Error----", e.toString() + "");
        }

    }

    //Get theme api call
    private void fetchThemes() {
        // GET request. On success the list is cleared first and then refilled only when the
        // response has themes, so a response without themes leaves it empty. Errors are only
        // logged and leave the list unchanged.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, AppGlobalUrl.BASE_URL + "gift_card_theme_api", null, response -> {

            themes.clear();
            ApiResponse apiResponse = new ApiResponse();
            apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.themes != null && apiResponse.themes.size() > 0) {
                themes.addAll(apiResponse.themes);
            }

        }, error -> {
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    //Confirmation dialog before opening the tracking link
    public void showTrackingDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_confirmation);

        Button confirmButton = (Button) dialog.findViewById(R.id.confirm_button);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (!trackingUrl.equals("")) {
                trackingUrl = trackingUrl + preferences.getString(Links.SSO_ID);
                Fragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_to_show_share", false);
                bundle.putString("web_url", trackingUrl);
                fragment.setArguments(bundle);
                com.valnedor.meclub.utils.CommonUtils.setFragment(fragment, false, getActivity(), R.id.main_fragment_container);
            }
        });

        cancelButton.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    //API call for GIFT CARD
    private void validateGiftCard() {
        Map<String, String> params;
        if (!isGift) {
            params = new HashMap<>();
            params.put("mode", "buy_for_self");
            params.put("gift_card", offerId);
            params.put("denomination", denomination);
            params.put("quantity", quantity + "");
        } else {
            params = new HashMap<>();
            params.put("mode", "send_as_gift");
            params.put("gift_card", offerId);
            params.put("denomination", denomination);
            params.put("quantity", quantity + "");
            params.put("selected_theme", selectedTheme);
            params.put("message", giftMessage);
            params.put("name", recipientName);
            // emailInput exists only after showGiftDialog has run; gift mode is reached only from
            // that dialog.
            params.put("email", emailInput.getText().toString().trim());
        }

        progressDialog.show();
        requestUrl = AppGlobalUrl.BASE_URL + "gift_card_validate_api";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, requestUrl, new JSONObject(params), response -> {
            progressDialog.dismiss();
            ApiResponse apiResponse = new ApiResponse();
            apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            if (apiResponse.responseCode != null && apiResponse.responseCode.equalsIgnoreCase("200")) {
                orderToken = apiResponse.order_token;
                amount = apiResponse.amount;
                offerId = orderId + "";

                preferences.putString(Links.PAYMENT_TYPE, "giftCard");
                showPaymentDialog(apiResponse.url);

            } else {
                try {
                    // getString throws when responseMessage is absent; the JSONException is logged
                    // and no snackbar appears.
                    if (response.getString("responseMessage") != null)
                        AppUtils.showSnackbar(response.getString("responseMessage"), binding.offerInfoLayout);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, error -> {
            progressDialog.dismiss();
            binding.loader.progressBar.setVisibility(View.GONE);
            String responseMsg = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }

            AppUtils.showSnackbar(responseMsg, binding.buyButton);

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * An invalid address sets the error and returns false; a valid one disables the error display.
     * The other three validators follow the same pattern.
     */
    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            emailInputLayout.setError("Please enter a valid email address.");
            return false;
        } else {
            emailInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateMessage() {
        String message = messageInput.getText().toString().trim();

        if (message.isEmpty()) {
            messageInputLayout.setError("Please enter valid Message");
            return false;
        } else {
            messageInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateName() {
        String name = nameInput.getText().toString().trim();

        if (name.isEmpty()) {
            nameInputLayout.setError("Please enter valid name");
            return false;
        } else {
            nameInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The recipient field is only checked for being non-empty; its error text matches the name
     * field's.
     */
    private boolean validateRecipient() {
        String recipient = recipientInput.getText().toString().trim();

        if (recipient.isEmpty()) {
            recipientInputLayout.setError("Please enter valid name");
            return false;
        } else {
            recipientInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The && chain stops at the first invalid field, so with an empty name only the name error is
     * shown. When all four pass, the dialog closes and a gift validation is sent.
     */
    private void submitGift() {
        AppUtils.hideKeyboard(getActivity());
        if (validateName() && validateEmail() && validateMessage() && validateRecipient()) {
            dialog.dismiss();
            isGift = true;
            validateGiftCard();
        }
    }

    // Receives the payment event and completes the payment unless a stall payment is pending
    @Subscribe
    public void onEventMainThread(Events.OrderEvent event) {
        if (event.getTitle() != null) {
            if (!paymentPending)
                makePayment(event.getTitle());
        }
    }

    //API call for payment
    private void makePayment(final String productId) {

        binding.loader.progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params.put("order_token", orderToken);
        params.put("offer_id", offerId);
        params.put("amount", amount);
        params.put("payment_method_nonce", CryptoUtils.decrypt(context, productId));
        Log.e("--", "JSON_URL : " + AppGlobalUrl.BASE_URL + "gift_card_payment_api");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "gift_card_payment_api", new JSONObject(params), response -> {

            binding.loader.progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("responseCode").equalsIgnoreCase("200")) {
                    showPaymentSuccessDialog();
                } else {
                    AppUtils.showSnackbar("Payment failed", binding.offerInfoLayout);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }, error -> {

            binding.loader.progressBar.setVisibility(View.GONE);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.showSnackbar("Server error", binding.offerInfoLayout);

            if (error.getMessage() != null) {
                Log.e("Error--", error.getMessage() + "");
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * All requests go through the queue that AppUtils provides for this context.
     */
    private RequestQueue getRequestQueue() {
        return AppUtils.getRequestQueue(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard each time the fragment becomes visible again.
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Maps the watched field's view id to its validator after each edit; ids other than the four
     * gift inputs are ignored.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int id = view.getId();
            if (id == R.id.name) {
                validateName();
            } else if (id == R.id.email) {
                validateEmail();
            } else if (id == R.id.message) {
                validateMessage();
            } else if (id == R.id.recipient_email) {
                validateRecipient();
            }
        }
    }
}
