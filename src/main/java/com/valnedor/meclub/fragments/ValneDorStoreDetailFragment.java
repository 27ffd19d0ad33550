/*
 * Fetches one offer from the store-detail endpoint and fills the screen with it: header texts,
 * four collapsible HTML sections, a media pager, shop stories and similar offers. It also wires
 * the buy, wishlist, share and navigation buttons. Each JSON request goes through addRequest into
 * one lazily created Volley queue tagged with the fragment, and each sends the stored access token
 * in an "accesstoken" header. Buying reloads the user profile for the cashback balance first.
 * Offer types 3 and 8 then open an in-app dialog, and other types open the offer link in a web
 * view. Actions that need a login start a web login, and its success calls onActivityResult with
 * 100, 105 or 108 to resume the same step.
 */
package com.valnedor.meclub.fragments;

import app.ui2.AppUtils;
import com.valnedor.meclub.interfaces.FragmentHost;
import com.valnedor.meclub.webservices.Links;

import app.ui.MediaPagerAdapter;
import app.ui.MediaSources;

import app.util.CryptoUtils;
import app.util.InfoFragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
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
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.jwt.JWT;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.braze.Braze;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.Common.StickyNestedScrollView;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;
import com.valnedor.meclub.model.modelValneDor.ValneDorDetailApi;
import com.valnedor.meclub.model.modelValneDor.ShopStory;
import com.valnedor.meclub.notifications.NotificationsUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.google.android.gms.ads.AdSize;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Store detail screen for one offer, keyed by the "valneDorID" argument. It loads the offer, then
 * drives wishlist changes, login, and purchase by card, cashback or a mix of both.
 */
public class ValneDorStoreDetailFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NotificationsUtil.NotificationBadgeListener {
    RelativeLayout backButton;
    Button wishlistButton, buyButton;
    Button showAllButton;

    View rootView;
    /**
     * Offer id taken from the "valneDorID" argument. It is sent as "id" in every request body, and
     * the tracking methods parse it with Integer.parseInt, so it has to hold a plain integer.
     */
    String valneDorId;
    /**
     * Static, so all instances of this fragment share one helper. initViews builds a new one each
     * time a view is created, and every request's getHeaders reads the access token from it.
     */
    static SharedPreferencesHelper preferences;
    /**
     * Set to the host activity in initViews. The dialogs, toasts and the request queue use it, and
     * the casts to MainActivity, AppCompatActivity and Activity elsewhere assume that is the
     * host's type.
     */
    Context context;

    ProgressBar progressBar;
    /**
     * Shared by showShopListFragment, showErrorFragment and the error path of loadValneDorDetail.
     * fragmentManager is set in onCreateView and is replaced by the activity's support manager
     * when a similar offer is tapped.
     */
    Fragment currentFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    // shop details
    TextView descriptionTitle, termsTitle;
    TextView brandTitle;
    TextView brandName;
    TextView brandDescription;
    TextView brandInfoText;
    TextView offerName;
    TextView expiredTime, toEnjoyTitle, detailTitle, similarOffersTitle;
    TextView brandHighlightText, offerHighlightText;
    HtmlTextView descriptionText, termsText, toEnjoyText, detailText;
    LinearLayout contentLayout, shopStoriesLayout;
    NestedScrollView scrollView;
    RelativeLayout expiredLayout;
    ImageView shareButton;
    // shop stories
    ImageView storyImage1, storyImage2;
    TextView storyTitle1, storyTitle2, shopStoriesTitle;
    CardView storyCard1, storyCard2;
    RecyclerView similarOffersRecycler;
    SimilarOffersAdapter similarOffersAdapter;
    CheckBox descriptionCheck, termsCheck, toEnjoyCheck, detailCheck;
    /**
     * Left package-visible so ImagePagerListener can reach them. A successful detail load creates
     * a new adapter and looks the pager up again.
     */
    MediaPagerAdapter imagePagerAdapter;
    ViewPager imagePager;

    private RequestQueue requestQueue;
    /**
     * Last parsed detail response. The purchase and sale dialogs, submitCashbackPayment and both
     * tracking methods read detailResponse.data, so they depend on a load having succeeded first.
     */
    private ValneDorDetailApi detailResponse;
    /**
     * Mirrors the wishlist button. It is set from availableWishlist on each load and flipped by
     * the add and remove responses, and onClick uses it to choose between adding and removing.
     */
    private boolean inWishlist;
    /**
     * Copied from the detail response. openPaymentPage compares the stored cashback balance with
     * this amount and the stored reward-points balance with priceAmount.
     */
    private double cashbackAmount;
    private String offerLink;
    /**
     * Offer type id from the response. loadUserProfile sends types 3 and 8 to the in-app purchase
     * or sale dialog and every other type to proceedWithPurchase.
     */
    private int offerType;
    private double priceAmount;
    private String contactEmail;
    private String shareLink;
    /**
     * When false, the purchase dialog hides the payment-details block, shows paymentMessage
     * instead, and Confirm skips the shipping checks.
     */
    private boolean deliveryRequired;
    private String paymentMessage;
    /**
     * Redeemable cashback parsed in loadUserProfile; 0.0 when the value is missing or not a
     * number. Both dialogs call toString on it, so loadUserProfile must have succeeded before
     * either dialog opens.
     */
    private Double cashbackBalance;
    private TextView dialogErrorText;
    private EditText cashbackInput;
    /**
     * Cashback amount the user typed. The text watcher and validateCashbackAmount set it, and the
     * card radio resets it to 0.0. It is sent as "cashback_pay" and compared with the order total
     * on Confirm.
     */
    private Double cashbackValue;
    /**
     * Kept as fields so the payment response handlers can dismiss whichever dialog started the
     * request.
     */
    private Dialog purchaseDialog;
    private Dialog saleDialog;

    /**
     * Views of the most recent purchase dialog. validateShippingFields and the Confirm handler
     * read the inputs, and globalLayoutListener reads the scroll view, spacer and address block.
     * All stay null until showPurchaseDialog first runs.
     */
    private EditText receiptNameInput;
    private EditText phoneInput;
    private EditText addressLine1Input;
    private EditText addressLine2Input;
    private EditText postalCodeInput;
    private LinearLayout addressLayout;
    private StickyNestedScrollView dialogScrollView;
    private View dialogSpacer;

    // ads
    private FrameLayout adContainer;

    /**
     * Units chosen in the purchase dialog. It is reset to 1 each time the dialog opens; the minus
     * button never lets it fall below 1, and the plus button caps it at maxQuantity, the stock
     * count from the response.
     */
    int quantity = 1;
    int maxQuantity = 0;
    /**
     * price is the unit price from the response. payableAmount is quantity × price minus
     * cashbackValue, the part left for card payment. Example: 2 × 15.0 − 10.0 = 20.0.
     */
    Double price, payableAmount;

    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-dd-MM");
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM dd yyyy");
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Filled from the display metrics in onCreateView. The width is passed to
     * SimilarOffersAdapter.
     */
    int screenWidthPx, screenHeightPx;
    /**
     * Set when a similar offer or a story detail is stacked on top, so onResume logs a page view
     * again when the user comes back.
     */
    private boolean refreshOnResume = false;
    /**
     * Last content-view height seen by globalLayoutListener, first seeded in onCreateView. Only a
     * change of more than 100 px updates it.
     */
    private int previousHeight = 0;
    /**
     * Detects the soft keyboard from changes in the height of the activity's content view.
     * Example: a drop from 1800 to 1100 is more than 100, so the purchase dialog scrolls to the
     * address block and the spacer becomes 180 px tall. Going back to 1800 sets the spacer to 0. A
     * change of 100 or less does nothing.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes can still arrive after the fragment has left its activity, and then
            // there is no window to measure.
            if(getActivity() == null) {
                return;
            }
            int height = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
            // The spacer exists only once showPurchaseDialog has run, so before that the height is
            // measured and nothing else happens.
            if(dialogSpacer != null) {
                ViewGroup.LayoutParams params = dialogSpacer.getLayoutParams();
                if (previousHeight > (height + 100)) {
                    // keyboard opened: keep the address fields in view
                    previousHeight = height;
                    // Scrolls the dialog's content to the bottom edge of the address block, then
                    // gives the spacer 180 px so there is room below it above the keyboard.
                    dialogScrollView.scrollTo(0,addressLayout.getBottom());
                    params.height = 180;
                    dialogSpacer.requestLayout();
                } else if (height > (previousHeight + 100)) {
                    // keyboard closed
                    previousHeight = height;
                    params.height = 0;
                    dialogSpacer.requestLayout();
                }
            }
        }
    };

    /**
     * Posts the stored SSO id and this offer's id to the add-wishlist endpoint, then switches the
     * button to its in-wishlist look and sets inWishlist. Callers reach it only once an SSO id is
     * stored: from onClick after its check, or from onActivityResult code 100 after a login.
     */
    private void addToWishlist() {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("sso_id", preferences.getString(Links.SSO_ID).replace("\n", ""));
            postParams.put("id", valneDorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("HCT", "addToWishList: " + postParams);
        ((MainActivity)getActivity()).showProgress(progressBar);
        String jsonUrl = AppGlobalUrl.BASE_URL + "add-offer-wishlist-mobile";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, jsonUrl, postParams, response -> {
            try {
                String message = response.getString("responseMessge");
                // Tested case-insensitively for "allready". A match means the offer was already on
                // the list, and the only difference it makes is that the added toast is skipped.
                boolean itemExists = message.toLowerCase().contains("allready");
                ((MainActivity)getActivity()).hideProgress(progressBar);
                // mark as in wishlist
                inWishlist = true;
                wishlistButton.setBackground(getResources().getDrawable(R.drawable.button_enabled));
                wishlistButton.setTextColor(getResources().getColor(R.color.button_text));
                wishlistButton.setText(getResources().getString(R.string.in_wishlist));
                if(!itemExists) {
                    // show toast "Item added to your wishlist"
                    Toast.makeText(context, getResources().getString(R.string.wishlist_added), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A body without "responseMessge" lands here, and it is still treated as a
                // successful add: the button flips and the added toast shows.
                Log.e("Error", e.getMessage());
                // mark as in wishlist
                ((MainActivity)getActivity()).hideProgress(progressBar);
                inWishlist = true;
                wishlistButton.setBackground(getResources().getDrawable(R.drawable.button_enabled));
                wishlistButton.setTextColor(getResources().getColor(R.color.button_text));
                wishlistButton.setText(getResources().getString(R.string.in_wishlist));
                // show toast "Item added to your wishlist"
                Toast.makeText(context, getResources().getString(R.string.wishlist_added), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // show toast "Can't add to wishlist. Server error"
            ((MainActivity)getActivity()).hideProgress(progressBar);
            // On a network or server error the button and inWishlist are left as they were.
            Toast.makeText(context, "Can't add to wishlist. Server error", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String str = preferences.getString(Links.ACCESS_TOKEN);
                str = str == null ? "" : str.trim().replace("\n", "");
                headers.put("accesstoken", str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // First attempt times out after 15 s, then one retry. Volley adds timeout × 1.0 to the
        // timeout for each retry, so the retry gets 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        //Instantiate the RequestQueue and add the request to the queue
        addRequest(jsonObjectRequest);
    }

    /**
     * Opens url in WebViewActivity when either stored balance is strictly above its amount: reward
     * points against priceAmount, or cashback earned against cashbackAmount. Example: 50 points
     * with a price of 40 opens the page whatever the cashback is, while 40 against 40 does not
     * count. When neither test passes, an alert says the balance is too low. If either stored
     * balance is empty, it returns without any feedback.
     */
    private void openPaymentPage(String url) {
        String ppoBalance = preferences.getString(Links.REWARD_POINTS);
        String cashbackBalance = preferences.getString(Links.CASHBACK_EARNED);
        if (TextUtils.isEmpty(ppoBalance) || TextUtils.isEmpty(cashbackBalance)){
            return;
        }

        // Both stored strings must parse as numbers; a non-numeric value throws
        // NumberFormatException, which is not caught here.
        double ppoBalanceInt = Double.parseDouble(ppoBalance);
        double cashbackBalanceInt = Double.parseDouble(cashbackBalance);

        if (ppoBalanceInt > priceAmount || cashbackBalanceInt > cashbackAmount){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("typeUrlWebView", url);
            context.startActivity(intent);
        }else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
            builder.setMessage("You do not have enough balance to purchase this item")
                    .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * GETs the user profile to refresh cashbackBalance, then continues the buy flow. Offer types 3
     * and 8 open the sale dialog for the sale campaign and the purchase dialog otherwise, or start
     * a login with code 108 when no SSO id is stored. Other types go to proceedWithPurchase. A
     * null message or a code other than "200" stops the flow, and only the progress bar is hidden.
     */
    private void loadUserProfile() {

        ((MainActivity)getActivity()).showProgress(progressBar);
        String getUrl = AppGlobalUrl.BASE_URL + "user_profile";
        Log.e("JSON_URL---", "" + getUrl);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, getUrl, null, response -> {
            ((MainActivity)getActivity()).hideProgress(progressBar);

            String data = response.toString();
            Gson parser = new Gson();
            ApiResponse mApiResponse = parser.fromJson(data.toString(), ApiResponse.class);

            if (mApiResponse.responseMessage != null) {
                if (mApiResponse.responseCode.equalsIgnoreCase("200")) {
                    try{
                        String redeemable_amount = mApiResponse.user.redeemable_amount;
                        // A missing amount becomes "", which makes parseDouble throw, so the catch
                        // stores 0.0. Example: "12.50" gives 12.5.
                        cashbackBalance = Double.parseDouble(redeemable_amount==null ? "":redeemable_amount);
                    }catch (NumberFormatException e){
                        cashbackBalance = 0.0;
                    }
                    if(offerType == 3 || offerType == 8) {
                        if(!preferences.getString(Links.SSO_ID).equals("")) {
                            // The campaign name comes from the loaded detail, so the offer must
                            // have loaded before Buy is tapped.
                            if(detailResponse.data.campaignName.equals("mewatch_sale")) {
                                // special SALE dialog
                                showSaleDialog();
                            } else {
                                showPurchaseDialog();
                            }
                        } else {
                            requestLogin(108);
                        }
                    } else {
                        // redirect to link
                        proceedWithPurchase();
                    }
                }
            }
        }, error -> {
            ((MainActivity)getActivity()).hideProgress(progressBar);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String str = preferences.getString(Links.ACCESS_TOKEN);
                str = str == null ? "" : str.trim().replace("\n", "");
                headers.put("accesstoken", str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        addRequest(jsonRequest);
    }

    /**
     * Pays entirely with cashback. Behind a spinner it posts id and quantity, plus the receipt and
     * address fields unless the offer is in the sale campaign. On success it shows the server's
     * Data.mss text in a dialog that cannot be cancelled; its OK button closes the purchase or
     * sale dialog and reloads the offer. An error is logged once the spinner has been cancelled.
     */
    private void submitCashbackPayment(int qty, String receiptName, String phoneNumber, String addressLine1, String addressLine2, String postalCode) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.show();

        JSONObject paramObj = new JSONObject();
        try {
            // sso_id is left out of the body when no SSO id is stored.
            if (!preferences.getString(Links.SSO_ID).equals("")) {
                paramObj.put("sso_id", preferences.getString(Links.SSO_ID));
            }
            paramObj.put("id", valneDorId);
            paramObj.put("quantity", qty);

            // Sale purchases send no shipping keys; showSaleDialog passes empty strings for them
            // anyway.
            if(!detailResponse.data.campaignName.equals("mewatch_sale")) {
                paramObj.put("receipt_name", receiptName);
                paramObj.put("phone_number", phoneNumber);
                paramObj.put("address_line_1", addressLine1);
                paramObj.put("address_line_2", addressLine2);
                paramObj.put("postal_code", postalCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String s = AppGlobalUrl.BASE_URL + "only-cashback-payment";
        Log.e("JSON_URL---", "" + s);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, s, paramObj, response -> {
            progress.cancel();
            // Fallback used when the body has no Data.mss, so the result dialog still opens, with
            // empty text.
            String message = "";

            try {
                message = response.getJSONObject("Data").getString("mss");
            } catch (JSONException e) {
            }

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_message);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button okButton = dialog.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(v -> {
                dialog.cancel();
                // close the purchase dialog
                if(detailResponse.data.campaignName.equals("mewatch_sale")) {
                    saleDialog.dismiss();
                } else {
                    purchaseDialog.dismiss();
                }
                // reload media corp detail
                loadValneDorDetail(valneDorId);
            });
            TextView messageText = dialog.findViewById(R.id.txt_variable);
            messageText.setText(message);
            dialog.show();
        }, error -> {
            progress.cancel();
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String str = preferences.getString(Links.ACCESS_TOKEN);
                str = str == null ? "" : str.trim().replace("\n", "");
                headers.put("accesstoken", str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        addRequest(jsonObjectRequest);
    }

    /**
     * Tags each request with this fragment, so onDestroy's cancelAll(this) drops whatever is still
     * pending. The queue is created from context on first use.
     */
    private void addRequest(Request<?> request) {
        request.setTag(this);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }

    private void disableBuyButton() {
        // Together with setEnabled(false), this stops Buy taps from reaching onClick until a load
        // enables the button again.
        buyButton.setBackground(context.getResources().getDrawable(R.drawable.button_disabled, context.getTheme()));
        buyButton.setTextColor(getResources().getColor(R.color.button_text));
        buyButton.setEnabled(false);
    }

    /**
     * Builds the external payment URL by appending the SSO id, encrypted with CryptoUtils, to
     * offerLink. With an SSO id it opens the URL through openPaymentPage; without one it starts a
     * login with code 105, and onActivityResult rebuilds the URL the same way. A null or empty
     * offerLink shows the no-link toast instead.
     */
    private void proceedWithPurchase() {
        String url;
        if(!TextUtils.isEmpty(offerLink)) {
            String token = CryptoUtils.encrypt(context, preferences.getString(Links.SSO_ID));
            // "%s%s" simply joins the two parts: link "L" and token "T" give "LT".
            url = String.format("%s%s", offerLink, token);
            if (!preferences.getString(Links.SSO_ID).equals("")) {
                openPaymentPage(url);
            } else {
                requestLogin(105);
            }
        } else {
            Toast.makeText(context, getString(R.string.no_link), Toast.LENGTH_SHORT).show();
        }
    }

    private void enableBuyButton() {
        buyButton.setBackground(context.getResources().getDrawable(R.drawable.button_enabled, context.getTheme()));
        buyButton.setTextColor(getResources().getColor(R.color.button_text));
        buyButton.setEnabled(true);
    }

    /**
     * Expanded shows every line; collapsed clips the text to 3 lines, the same count
     * updateExpandToggle uses to decide whether a toggle is needed.
     */
    private void setDescriptionExpanded(boolean expand, TextView descriptionText) {
        if(expand) {
            descriptionText.setMaxLines(Integer.MAX_VALUE);
        } else {
            descriptionText.setMaxLines(3);
        }
    }

    /**
     * Posts the buyer, quantity, cashback part and shipping fields to the paypal-payment endpoint
     * and reads token, userId, msg, status, business and itemName from "Data". When status is true
     * it builds a checkout URL for total with AppUtils.getPaypalUrl, opens it in a web-view dialog
     * and reloads the offer. When status is false it shows msg in a dialog whose OK reloads.
     * Errors are only logged.
     */
    private void requestPaypalPayment(Double total, Double cashbackValue, int quantity, String receipt_name, String phone_number, String address_line_1, String address_line_2, String postal_code) {
        JSONObject postParams = new JSONObject();

        try {
            postParams.put("sso_id", preferences.getString(Links.SSO_ID));
            postParams.put("id", valneDorId);
            postParams.put("cashback_pay", cashbackValue);
            postParams.put("quantity", quantity);
            postParams.put("receipt_name", receipt_name);
            postParams.put("phone_number", phone_number);
            postParams.put("address_line_1", address_line_1);
            postParams.put("address_line_2", address_line_2);
            postParams.put("postal_code", postal_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postUrl = AppGlobalUrl.BASE_URL + "paypal-payment";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, postUrl, postParams, response -> {
            try {
                JSONObject dataObj = response.getJSONObject("Data");
                String mToken = dataObj.getString("token");
                int mUserId = dataObj.getInt("userId");
                String mMsg = dataObj.getString("msg");
                boolean success = dataObj.getBoolean("status");
                String mBusiness = dataObj.getString("business");
                String mItem = dataObj.getString("itemName");

                Log.i("HCT", "getTokenId: token received");
                // Reached only once every key has been read, so a missing key leaves the purchase
                // dialog open. Past this point both branches find it closed.
                purchaseDialog.dismiss();
                if(success) {
                    // total is whatever the caller passed: quantity × price for the card path, or
                    // payableAmount when cashback covers part of the price.
                    String paypalUrl = AppUtils.getPaypalUrl(total, valneDorId, 1, mToken,String.valueOf(mUserId), contactEmail, mBusiness, mItem);

                    AppUtils.launch_webview_dialouge((Activity)context, paypalUrl);
                    loadValneDorDetail(valneDorId);
                } else {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_message);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button okButton = dialog.findViewById(R.id.btn_ok);
                    okButton.setOnClickListener(v -> {
                        dialog.cancel();
                        // reload media corp detail
                        loadValneDorDetail(valneDorId);
                    });
                    TextView messageText = dialog.findViewById(R.id.txt_variable);
                    messageText.setText(mMsg);
                    dialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("HCT", "getTokenId: " + e.getMessage());
            }
        }, error -> {
            Log.i("HCT", "getTokenId: " + error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String str = preferences.getString(Links.ACCESS_TOKEN);
                str = str == null ? "" : str.trim().replace("\n", "");
                headers.put("accesstoken", str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));

        // Instantiate the RequestQueue and add the request to the queue
        addRequest(postRequest);
    }

    /**
     * Adds an ad view to the ad container and requests a banner or leaderboard ad. The network
     * extras carry the stored meId, the id from AppUtils.getLotameId, the stored uid and the meId
     * segments from AppUtils; a stored value that is missing is sent as an empty string.
     */
    private void initAds() {
        adContainer = rootView.findViewById(R.id.resId2131361867);
        AdManagerAdView adView = new AdManagerAdView(context);
        // The ad sizes come from AdSize fields as they stand.
        adView.setAdSizes(AdSize.BANNER, AdSize.LEADERBOARD);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.addView(adView);
        Bundle extras = new Bundle();
        extras.putString(Links.meId, preferences.getString(Links.meId)!=null ? preferences.getString(Links.meId) : "");
        extras.putString("lotameid", AppUtils.getLotameId());
        extras.putString("uid", (preferences.getString(Links.LotameID)!=null && !preferences.getString(Links.LotameID).equalsIgnoreCase("")) ? preferences.getString(Links.LotameID) : "");
        extras.putString(Links.meSegments, AppUtils.getMeidSegments());
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adView.loadAd(adRequest);
    }


    /**
     * Shows the offers in a horizontal list. Tapping an item stacks a new instance of this
     * fragment for that offer's id and sets refreshOnResume, so this page logs a view again on
     * return. An empty list hides both the title and the list. A null list must be filtered out by
     * the caller, as loadValneDorDetail does.
     */
    private void setupSimilarOffers(final List<SimilarOffer> offers) {
        if (offers.size() > 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            similarOffersRecycler.setLayoutManager(mLayoutManager);
            similarOffersAdapter = new SimilarOffersAdapter(screenWidthPx, offers, position -> {
                refreshOnResume = true;
                // Takes the activity's support manager, which also replaces the fragmentManager
                // field used by later transactions.
                fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                Fragment mcStoreDetailFragment = new ValneDorStoreDetailFragment();

                Bundle bundle = new Bundle();
                // Converted to text because onCreate reads "valneDorID" with getString.
                bundle.putString("valneDorID", "" + offers.get(position).id.toString());
                mcStoreDetailFragment.setArguments(bundle);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // add instead of replace keeps this screen underneath, so Back returns to it as it
                // was.
                fragmentTransaction.add(R.id.main_fragment_container, mcStoreDetailFragment);
                fragmentTransaction.commit();
            });
            similarOffersRecycler.setAdapter(similarOffersAdapter);
        } else {
            similarOffersTitle.setVisibility(View.GONE);
            similarOffersRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, makes this fragment the click and checked-change listener, and wires
     * pull-to-refresh and the bell. It must run after rootView is inflated and before any request,
     * because it sets context and the shared preferences helper those requests read.
     */
    private void initViews() {
        context = getActivity();
        preferences = new SharedPreferencesHelper((FragmentActivity)context);
        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- initView");
        contentLayout = rootView.findViewById(R.id.resId2131362799);

        progressBar = rootView.findViewById(R.id.resId2131362878);
        backButton = rootView.findViewById(R.id.resId2131361939);
        backButton.setOnClickListener(this);
        descriptionText = rootView.findViewById(R.id.resId2131362249);
        termsText = rootView.findViewById(R.id.resId2131362251);
        scrollView = rootView.findViewById(R.id.content_wrapper);
        toEnjoyText = rootView.findViewById(R.id.resId2131362252);
        detailText = rootView.findViewById(R.id.resId2131362250);
        descriptionTitle = rootView.findViewById(R.id.resId2131363461);
        termsTitle = rootView.findViewById(R.id.terms_label);
        toEnjoyTitle = rootView.findViewById(R.id.resId2131363662);
        detailTitle = rootView.findViewById(R.id.resId2131363467);
        similarOffersTitle = rootView.findViewById(R.id.resId2131363678);

        brandTitle = rootView.findViewById(R.id.resId2131363491);
        brandName = rootView.findViewById(R.id.resId2131363517);
        brandHighlightText = rootView.findViewById(R.id.resId2131363578);
        brandDescription = rootView.findViewById(R.id.resId2131363508);
        expiredTime = rootView.findViewById(R.id.resId2131363598);
        offerName = rootView.findViewById(R.id.resId2131363554);
        offerHighlightText = rootView.findViewById(R.id.resId2131363577);
        brandInfoText = rootView.findViewById(R.id.resId2131363509);

        shopStoriesTitle = rootView.findViewById(R.id.resId2131363294);
        shopStoriesLayout = rootView.findViewById(R.id.resId2131362863);
        storyImage1 = rootView.findViewById(R.id.resId2131362672);
        storyImage2 = rootView.findViewById(R.id.resId2131362673);
        shareButton = rootView.findViewById(R.id.resId2131362591);
        storyTitle1 = rootView.findViewById(R.id.resId2131363462);
        storyTitle2 = rootView.findViewById(R.id.resId2131363463);
        expiredLayout = rootView.findViewById(R.id.resId2131363132);
        storyCard1 = rootView.findViewById(R.id.resId2131362056);
        storyCard2 = rootView.findViewById(R.id.resId2131362057);
        similarOffersRecycler = rootView.findViewById(R.id.resId2131363086);
        descriptionCheck = rootView.findViewById(R.id.resId2131362063);
        termsCheck = rootView.findViewById(R.id.resId2131362072);
        toEnjoyCheck = rootView.findViewById(R.id.resId2131362074);
        detailCheck = rootView.findViewById(R.id.resId2131362064);
        wishlistButton = rootView.findViewById(R.id.resId2131361936);
        buyButton = rootView.findViewById(R.id.resId2131361942);
        showAllButton = rootView.findViewById(R.id.resId2131361999);

        // collapse all sections by default
        descriptionCheck.setChecked(false);
        termsCheck.setChecked(false);
        toEnjoyCheck.setChecked(false);
        detailCheck.setChecked(false);

        // Listeners are attached only after the checkboxes are reset, so the resets above trigger
        // neither onCheckedChanged nor its tracking call, which would need a loaded offer.
        shareButton.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        descriptionCheck.setOnCheckedChangeListener(this);
        termsCheck.setOnCheckedChangeListener(this);
        toEnjoyCheck.setOnCheckedChangeListener(this);
        detailCheck.setOnCheckedChangeListener(this);

        swipeRefresh = rootView.findViewById(R.id.resId2131363061);
        swipeRefresh.setColorSchemeResources(R.color.accent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once and loadValneDorDetail shows its own progress bar.
                swipeRefresh.setRefreshing(false);
                loadValneDorDetail(valneDorId);
            }
        });

        View bellView = rootView.findViewById(R.id.resId2131363111);
        // The bell view may be absent from the layout. When it is present, a tap opens
        // notifications only if the host is MainActivity.
        if (bellView != null) {
            bellView.setOnClickListener(view -> {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }

    }

    /**
     * When there are at least two stories it shows the section and fills both cards from the first
     * two, with circle-cropped images and a placeholder for missing or failed images. With fewer
     * stories the section is left as the layout has it. The card click listeners are attached in
     * every case and index items 0 and 1, so a tap relies on at least two stories being present.
     */
    private void setupShopStories(final List<ShopStory> shopStories) {
        if (shopStories != null) {
            if (shopStories.size() >= 2) {
                shopStoriesLayout.setVisibility(View.VISIBLE);
                shopStoriesTitle.setText(getString(R.string.shop_stories));

                if(shopStories.get(0).imageUrl!=null && !shopStories.get(0).imageUrl.equals("")) {
                    Glide.with(context).load(shopStories.get(0).imageUrl).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.shop_placeholder).error(R.drawable.shop_placeholder)).into(storyImage1);
                }
                if(shopStories.get(1).imageUrl!=null && !shopStories.get(1).imageUrl.equals("")) {
                    Glide.with(context).load(shopStories.get(1).imageUrl).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.shop_placeholder).error(R.drawable.shop_placeholder)).into(storyImage2);
                }
                storyTitle1.setText(AppUtils.htmlToSpannedLines(shopStories.get(0).title));
                storyTitle2.setText(AppUtils.htmlToSpannedLines(shopStories.get(1).title));
            }
        }

        storyCard1.setOnClickListener(view -> {
            // open story details
            openStoryDetail(shopStories.get(0).id);
        });

        storyCard2.setOnClickListener(view -> {
            // open story details
            openStoryDetail(shopStories.get(1).id);
        });
    }

    /**
     * Stacks a StoryFragment with Category "Shop". The arguments are set before commit, so the new
     * fragment has them when it is created. It uses the fragmentManager field, which onCreateView
     * sets.
     */
    private void showShopListFragment() {
        currentFragment = new StoryFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
        Bundle bundle = new Bundle();
        bundle.putString("Category", "Shop");
        currentFragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Posted to the view's queue so the check runs after the new text has been laid out. Only text
     * longer than 3 lines keeps its toggle: 5 lines show it, 3 lines hide it.
     */
    private void updateExpandToggle(TextView description, CheckBox toggle) {
        description.post(() -> {
            if(description.getLineCount() > 3) {
                toggle.setVisibility(View.VISIBLE);
            } else {
                toggle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the SSO id and offer id to the remove-wishlist endpoint. Any success response,
     * whatever its body, clears inWishlist and restores the outlined add look. On failure the
     * error's toString is shown as a toast and the state is left unchanged.
     */
    private void removeFromWishlist() {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("sso_id", preferences.getString(Links.SSO_ID).replace("\n", ""));
            postParams.put("id", valneDorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((MainActivity)getActivity()).showProgress(progressBar);
        String jsonUrl = AppGlobalUrl.BASE_URL + "remove-offer-wishlist-mobile";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, jsonUrl, postParams, response -> {
            // CHANGE UI
            ((MainActivity)getActivity()).hideProgress(progressBar);
            inWishlist = false;
            wishlistButton.setBackground(getResources().getDrawable(R.drawable.button_outlined));
            wishlistButton.setTextColor(getResources().getColor(R.color.accent));
            wishlistButton.setText(getResources().getString(R.string.add_to_wishlist));
            // show toast "Item removed from your wishlist"
            Toast.makeText(context, getResources().getString(R.string.wishlist_removed), Toast.LENGTH_SHORT).show();
        }, error -> {
            // show toast
            ((MainActivity)getActivity()).hideProgress(progressBar);
            Log.d("HCT", "removeFromWishlist: " + error);
            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String str = preferences.getString(Links.ACCESS_TOKEN);
                str = str == null ? "" : str.trim().replace("\n", "");
                headers.put("accesstoken", str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        //Instantiate the RequestQueue and add the request to the queue
        addRequest(jsonObjectRequest);
    }

    /**
     * Stacks the generic info screen. Callers put the text in MainActivity.infoMessage first.
     */
    private void showErrorFragment() {
        // A new InfoFragment for each call. Adding it keeps the earlier screens underneath on the
        // back stack.
        currentFragment = new InfoFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * Stacks StoryDetailFragment for the story id, passed as a string, with category "Shop". It
     * uses the activity's support manager and a local transaction, so the shared fragmentManager
     * and fragmentTransaction fields are left alone.
     */
    private void openStoryDetail(int id) {
        refreshOnResume = true;
        Fragment storyDetailFragment = new StoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("story_details_id", String.valueOf(id));
        bundle.putString("story_details_category", "Shop");
        storyDetailFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(R.id.main_fragment_container, storyDetailFragment);
        fragmentTransaction.commit();
    }

    /**
     * Posts the offer id and fills the screen from the parsed ValneDorDetailApi. It sets the
     * wishlist and buy buttons and copies price, cashback, type, link, email, share link, delivery
     * flag and payment message into the fields the buy flow reads. It then fills the texts and
     * sections, rebuilds the media pager and both lists, and logs a page view. A parse failure or
     * a network error pops this screen and stacks an InfoFragment with a message. It runs from
     * onCreateView, pull-to-refresh and the payment results.
     */
    private void loadValneDorDetail(final String id) {

        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor");
        ((MainActivity)getActivity()).showProgress(progressBar);

        JSONObject postParams = new JSONObject();
        try {
            // The sso_id key is sent only when an SSO id is stored; the offer id is sent in every
            // case.
            if (!preferences.getString(Links.SSO_ID).equals("")){
                postParams.put("sso_id", preferences.getString(Links.SSO_ID).replace("\n", ""));
            }
            postParams.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String detailUrl = AppGlobalUrl.BASE_URL + "store_detail_mobile/";

        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- JsonObjectRequest");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, detailUrl, postParams, response -> {
            AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response");

            Log.e("Error----", "msg:" + response);
            ((MainActivity) getActivity()).hideProgress(progressBar);
            try {

                Gson parser = new Gson();

                // If the body doesn't match ValneDorDetailApi, Gson throws JsonSyntaxException,
                // which is handled below.
                detailResponse = parser.fromJson(response.toString(), ValneDorDetailApi.class);

                // A null body or null data fills nothing; only the progress bar has been hidden.
                if(detailResponse!=null) {
                    if(detailResponse.data!=null) {
                        contentLayout.setVisibility(View.VISIBLE);

                        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- has data");

                        // check wishlist
                        inWishlist = detailResponse.data.availableWishlist;
                        if (inWishlist) {
                            AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- availableWishlist");

                            wishlistButton.setBackground(getResources().getDrawable(R.drawable.button_enabled));
                            wishlistButton.setTextColor(getResources().getColor(R.color.button_text));
                            wishlistButton.setText(getResources().getString(R.string.in_wishlist));
                            wishlistButton.setEnabled(true);
                        } else {
                            wishlistButton.setBackground(getResources().getDrawable(R.drawable.button_outlined));
                            wishlistButton.setTextColor(getResources().getColor(R.color.accent));
                            wishlistButton.setText(getResources().getString(R.string.add_to_wishlist));
                        }

                        // Stock below 1 takes priority: the button is disabled and labelled "Out
                        // of stock". Otherwise availablePurchase alone decides whether it is
                        // enabled, and the label is "Buy now".
                        if (detailResponse.data.quantity < 1) {
                            AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- quantity");

                            disableBuyButton();
                            buyButton.setText("Out of stock");
                        } else {
                            if(!detailResponse.data.availablePurchase) {
                                // disable buy button
                                disableBuyButton();
                            } else {
                                // enable buy button
                                enableBuyButton();
                            }

                            buyButton.setText("Buy now");
                        }

                        cashbackAmount = detailResponse.data.cashback;
                        priceAmount = detailResponse.data.price;
                        offerType = detailResponse.data.offerTypeId;
                        offerLink = detailResponse.data.link;
                        contactEmail = detailResponse.data.email;
                        shareLink = detailResponse.data.linkShare;
                        deliveryRequired = detailResponse.data.paymentDeliveryInfo;
                        paymentMessage = detailResponse.data.paymentMessage;

                        brandName.setText(AppUtils.htmlToSpannedLines(detailResponse.data.brandName));

                        // isEmpty is called on brandHighlight, brandDescription and offerHighlight
                        // directly, so the response has to carry them as strings, possibly empty.
                        // An empty highlight hides its view.
                        if (detailResponse.data.brandHighlight.isEmpty()) {
                            brandHighlightText.setVisibility(View.GONE);
                        } else {
                            brandHighlightText.setText(detailResponse.data.brandHighlight);
                        }

                        // An empty brand description falls back to the offer title. Example:
                        // description "" with title "Spa day" shows "Spa day".
                        String desc = detailResponse.data.brandDescription.isEmpty() ? detailResponse.data.title : detailResponse.data.brandDescription;
                        brandDescription.setText(AppUtils.htmlToSpannedLines(desc));
                        offerName.setText(AppUtils.htmlToSpannedLines(detailResponse.data.offerName));

                        if (detailResponse.data.offerHighlight.isEmpty()) {
                            offerHighlightText.setVisibility(View.GONE);
                        } else {
                            offerHighlightText.setText(detailResponse.data.offerHighlight);
                        }

                        // A null or empty expiry hides the whole expiry row, not just its text.
                        if(!AppUtils.isEmptyOrNullString(detailResponse.data.expiredTime)) {
                            expiredTime.setText(detailResponse.data.expiredTime);
                        } else {
                            expiredLayout.setVisibility(View.GONE);
                        }

                        // if tag is empty, hide tag and checkbox
                        AppUtils.setHtmlToTextView(context,detailResponse.data.description, descriptionText, descriptionTitle, descriptionCheck);
                        AppUtils.setHtmlToTextView(context,detailResponse.data.tC, termsText, termsTitle, termsCheck);
                        AppUtils.setHtmlToTextView(context,detailResponse.data.toEnjoy, toEnjoyText, toEnjoyTitle, toEnjoyCheck);
                        AppUtils.setHtmlToTextView(context,detailResponse.data.detail, detailText, detailTitle, detailCheck);
                        // Run after the HTML has been set, and each check is posted until layout,
                        // so the line counts describe the new text.
                        updateExpandToggle(descriptionText, descriptionCheck);
                        updateExpandToggle(termsText, termsCheck);
                        updateExpandToggle(toEnjoyText, toEnjoyCheck);
                        updateExpandToggle(detailText, detailCheck);

                        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- imgUrl");

                        // setup image pager
                        imagePagerAdapter = new MediaPagerAdapter(new MediaSources(detailResponse.data.imgUrl, detailResponse.data.videoUrl, detailResponse.data.videoEmbedded), getContext());
                        imagePager = rootView.findViewById(R.id.resId2131363794);
                        imagePager.setAdapter(imagePagerAdapter);
                        // Clearing first stops each reload from adding one more ImagePagerListener
                        // to the same pager.
                        imagePager.clearOnPageChangeListeners();
                        imagePager.addOnPageChangeListener(new ImagePagerListener(this));

                        // When the host is a FragmentHost, its shared player is stopped before the
                        // new pager shows its first page.
                        if(context instanceof FragmentHost) {
                            ((FragmentHost) context).getPlayer().stop();
                        }
                        imagePagerAdapter.showPageWithDelay(imagePager, 0, true);

                        // setup shop stories
                        setupShopStories(detailResponse.data.shopStories);

                        // setup similar offers
                        List<SimilarOffer> similarOfferList;
                        similarOfferList = detailResponse.data.similarOffers;

                        // A null list leaves the similar-offers views as they were;
                        // setupSimilarOffers hides them when the list is empty.
                        if(similarOfferList != null) {
                            AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- similarOfferList");

                            setupSimilarOffers(similarOfferList);
                        }

                        // Logged only after the screen is filled, because trackPageView reads
                        // detailResponse.
                        trackPageView();
                        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- End");
                    }
                }

            } catch (IllegalStateException | JsonSyntaxException e) {
                AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Response -- Exception: " + e.getLocalizedMessage());

                // Pops this screen first, then stacks the info screen that reads
                // MainActivity.infoMessage.
                getActivity().onBackPressed();
                Log.e("Error--", e.getLocalizedMessage());
                MainActivity.infoMessage = "Failed to get response";
                showErrorFragment();
            }
        }, error -> {
            // hide progress bar
            AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- requestValneDor -- Error");

            ((MainActivity)getActivity()).hideProgress(progressBar);
            String errorMessage = AppUtils.volleyErrorMessage(error);
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            AppUtils.appendToLog(context, "ShopValneDorStoreDetailFragment -- requestValneDor -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));

            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
                AppUtils.appendToLog(context, "ShopValneDorStoreDetailFragment -- requestValneDor -- ErrorDetail: " + error.getMessage());
            }
            // The same pop-then-stack sequence as the parse-failure path, written inline. An
            // IllegalStateException, such as a commit after the activity's state has been saved,
            // is logged instead of thrown.
            try {
                getActivity().onBackPressed();

                MainActivity.infoMessage = errorMessage;
                currentFragment = new InfoFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                AppUtils.appendToLog(context, "ShopValneDorStoreDetailFragment -- requestValneDor -- Error -- Exception: " + e.getLocalizedMessage());

            } catch (JsonSyntaxException e) {
                AppUtils.appendToLog(context, "ShopValneDorStoreDetailFragment -- requestValneDor -- Error -- Exception: " + e.getLocalizedMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String str = preferences.getString(Links.ACCESS_TOKEN);
                str = str == null ? "" : str.trim().replace("\n", "");
                headers.put("accesstoken", str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // A 90 s first attempt and one retry. Volley adds timeout × 1.0 to the timeout, so the
        // retry gets 180 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));

        //Instantiate the RequestQueue and add the request to the queue
        addRequest(jsonObjectRequest);
    }

    /**
     * Runs the web login. On success it reads the ID token's claims, points Braze at the external
     * id, stores the token expiry, external id and access token, and passes a social-login
     * RequestModel to MainActivity.saveLoginData. It then calls onActivityResult with type and
     * RESULT_OK, so codes 100, 105 and 108 resume the wishlist, payment-link or profile step. A
     * failed login leaves the screen as it was.
     */
    private void requestLogin(int type) {
        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("com.example.member")
                .withScope("openid profile email offline_access")
                .withAudience("https://auth.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onFailure(AuthenticationException error) {
                        final String err = android.util.Log.getStackTraceString(error);
                    }

                    @Override
                    public void onSuccess(Credentials credentials) {
                        JWT jwt = new JWT(credentials.getIdToken());
                        // asLong gives null when the token has no "exp" claim; the expiry is saved
                        // further down only when a value is present.
                        Long expiredTimeStamp = jwt.getClaim("exp").asLong();

                        String sso_id = jwt.getClaim("external_id").asString();
                        String email = jwt.getClaim("email").asString();
                        String fName = jwt.getClaim("first_name").asString();
                        String lName = jwt.getClaim("last_name").asString();
                        String pictureURL = jwt.getClaim("picture").asString();
                        String gender = jwt.getClaim("gender").asString();

                        Braze.getInstance(context).changeUser(sso_id);

                        RequestModel requestModel = new RequestModel();
                        requestModel.user = new UserRequest();
                        requestModel.user.setDob("");
                        // The request model gets the email, SSO id and access token after
                        // CryptoUtils.decrypt, while preferences get the raw external id and
                        // access token.
                        requestModel.user.setEmail(CryptoUtils.decrypt(context, email));

                        fName = (fName == null || fName == null) ? "" : fName;
                        requestModel.user.setFirst_name(fName);

                        lName = (lName == null || lName == null) ? "" : lName;
                        requestModel.user.setLast_name(lName);

                        requestModel.user.setMobile("");

                        pictureURL = (pictureURL == null || pictureURL == null) ? "" : pictureURL;
                        requestModel.user.setImage_path(pictureURL);

                        requestModel.user.setLogin_type("social");
                        requestModel.user.setSso_id(CryptoUtils.decrypt(context, sso_id));
                        requestModel.user.setSso_auth_token(CryptoUtils.decrypt(context, credentials.getAccessToken()));
                        // A token without a gender claim is sent as "Other".
                        requestModel.user.setGender(gender != null ? gender : "Other");

                        if (expiredTimeStamp!=null){
                            preferences.putLong(Links.TOKEN_EXPIRY, expiredTimeStamp);
                        }

                        preferences.putString(Links.EXTERNAL_ID, sso_id);
                        preferences.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());

                        MainActivity.saveLoginData(requestModel, preferences, getActivity());
                        // Calls onActivityResult directly with a null Intent, so a login resumes
                        // through the same request-code dispatch.
                        onActivityResult(type, Activity.RESULT_OK, null);
                    }
                });
    }

    /**
     * Builds the in-app purchase dialog: a quantity stepper, a choice of card or cashback, and
     * either the shipping fields or the payment message, depending on deliveryRequired. It reads
     * image, title, price and stock from detailResponse and the cashback label from
     * cashbackBalance, so both the detail load and loadUserProfile must have completed. Its
     * listeners keep quantity, cashbackValue and payableAmount up to date, and Confirm calls
     * requestPaypalPayment or submitCashbackPayment.
     */
    private void showPurchaseDialog() {
        // Reset for each dialog, so every purchase starts at one unit.
        quantity = 1;
        purchaseDialog = new Dialog(context);
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        purchaseDialog.setCancelable(false);
        purchaseDialog.setContentView(R.layout.dialog_purchase);
        purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_LAYOUT_NO_LIMITS lets the dialog window extend beyond the screen bounds.
        purchaseDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        LinearLayout paymentDetailsLayout = purchaseDialog.findViewById(R.id.resId2131362280);
        ImageButton closeButton = purchaseDialog.findViewById(R.id.resId2131361953);
        Button minusButton = purchaseDialog.findViewById(R.id.resId2131361977);
        Button plusButton = purchaseDialog.findViewById(R.id.resId2131361984);
        Button quantityButton = purchaseDialog.findViewById(R.id.resId2131363062);
        Button cancelButton = purchaseDialog.findViewById(R.id.resId2131361943);
        Button confirmButton = purchaseDialog.findViewById(R.id.resId2131361954);
        TextView totalText = purchaseDialog.findViewById(R.id.resId2131363557);
        TextView paymentMessageText = purchaseDialog.findViewById(R.id.resId2131363540);
        ImageView saleImage = purchaseDialog.findViewById(R.id.resId2131363049);
        TextView saleTitle = purchaseDialog.findViewById(R.id.resId2131363051);

        StickyNestedScrollView contentContainer = purchaseDialog.findViewById(R.id.resId2131363291);
        ViewGroup.LayoutParams contentLayout = contentContainer.getLayoutParams();

        dialogErrorText = purchaseDialog.findViewById(R.id.resId2131363474);
        dialogErrorText.setVisibility(View.GONE);

        // Loads imgUrl.get(0), so the offer needs at least one image URL.
        Glide.with(context).load(detailResponse.data.imgUrl.get(0)).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.shop_placeholder).error(R.drawable.shop_placeholder)).into(saleImage);
        saleTitle.setText(detailResponse.data.title);
        totalText.setText("Total: "+ AppUtils.convertToSDollar(detailResponse.data.price.toString()));

        cashbackInput = purchaseDialog.findViewById(R.id.resId2131362327);
        // Card is preselected, so cashback entry starts disabled and the payable field starts at
        // 0.00.
        cashbackInput.setEnabled(false);

        EditText payableInput = purchaseDialog.findViewById(R.id.resId2131362330);
        payableInput.setText("0.00");

        LinearLayout cardLayout = purchaseDialog.findViewById(R.id.resId2131362805);
        RadioButton cardButton = purchaseDialog.findViewById(R.id.resId2131363070);
        cardButton.setChecked(true);
        LinearLayout cashbackLayout = purchaseDialog.findViewById(R.id.resId2131362777);
        LinearLayout addressLayout = purchaseDialog.findViewById(R.id.resId2131362806);
        RadioButton cashbackButton = purchaseDialog.findViewById(R.id.resId2131363069);
        cashbackButton.setText("Use my cashback: " + AppUtils.convertToSDollar(cashbackBalance.toString()));
        View cashbackSeparator = purchaseDialog.findViewById(R.id.resId2131363795);
        TextView additionalInfoTitle = purchaseDialog.findViewById(R.id.resId2131363603);
        receiptNameInput = purchaseDialog.findViewById(R.id.resId2131362333);
        phoneInput = purchaseDialog.findViewById(R.id.resId2131362331);
        addressLine1Input = purchaseDialog.findViewById(R.id.resId2131362324);
        postalCodeInput = purchaseDialog.findViewById(R.id.resId2131362332);
        addressLine2Input = purchaseDialog.findViewById(R.id.resId2131362325);
        // This field refers to a different view from the local addressLayout above.
        // globalLayoutListener scrolls to its bottom edge when the keyboard opens.
        this.addressLayout = purchaseDialog.findViewById(R.id.resId2131363036);
        // Looked up by the same id as contentContainer, so it is the same view.
        dialogScrollView = purchaseDialog.findViewById(R.id.resId2131363291);
        dialogSpacer = purchaseDialog.findViewById(R.id.resId2131361915);

        price = detailResponse.data.price;
        maxQuantity = detailResponse.data.quantity;

        // When cashback payment is not allowed, the cashback rows and card row are hidden and the
        // address block is shown. cardButton stays checked, so Confirm takes the card path.
        if(!detailResponse.data.allowCashbackPayment) {
            // hide cashback option
            cashbackLayout.setVisibility(View.GONE);
            cashbackButton.setVisibility(View.GONE);
            cashbackSeparator.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            additionalInfoTitle.setText("Payment Details");
        }

        // No cashback
        if(cashbackBalance == 0){
            // With a zero balance the cashback radio stays visible but cannot be chosen, which
            // leaves card as the only path.
            cashbackButton.setEnabled(false);
            cashbackButton.setClickable(false);
        }

        // Each radio listener sets both buttons, so exactly one stays checked.
        cashbackButton.setOnClickListener(view -> {
            cardButton.setChecked(false);
            cashbackButton.setChecked(true);
            cashbackInput.setEnabled(true);
        });
        cardButton.setOnClickListener(view -> {
            cardButton.setChecked(true);
            cashbackButton.setChecked(false);
            cashbackInput.setEnabled(false);
            // Clearing the text fires the watcher, which parses "" as 0.0 and sets payableAmount
            // to the full total. The lines below then set both values to 0.0, so the payable field
            // shows zero.
            cashbackInput.setText("");
            payableAmount = 0.0;
            cashbackValue = payableAmount;
            payableInput.setText(AppUtils.convertToSDollar("" + payableAmount));
        });
        // Tapping the card row selects card like the radio does, but keeps the typed cashback and
        // the payable amount.
        cardLayout.setOnClickListener(view -> {
            cardButton.setChecked(true);
            cashbackButton.setChecked(false);
            cashbackInput.setEnabled(false);
        });

        cashbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field itself rather than charSequence. Text that does not parse, such
                // as "" or ".", counts as 0.0. Example: quantity 2, price 15.0 and input "10" give
                // payableAmount 20.0.
                try {
                    cashbackValue = Double.parseDouble(cashbackInput.getText().toString());
                }catch (NumberFormatException e) {
                    cashbackValue = 0.0;
                }
                double total = quantity * price;
                payableAmount = total - cashbackValue;
                payableInput.setText(AppUtils.convertToSDollar("" + payableAmount));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // nothing
            }
        });

        closeButton.setOnClickListener(view -> {
            purchaseDialog.dismiss();
        });

        minusButton.setOnClickListener(view -> {
            // Decrementing stops at 1: a quantity of 1 goes to 0 and is put back to 1.
            quantity = quantity - 1;
            if(quantity == 0) {
                quantity = 1;
            }
            quantityButton.setText(String.valueOf(quantity));
            double total = quantity * price;

            totalText.setText("Total: " + AppUtils.convertToSDollar(Double.valueOf(total).toString()));

            // if cashback option is selected
            if(!cashbackInput.getText().toString().equals("") && cashbackButton.isChecked()) {
                // Payable is recomputed only while cashback is chosen and has text; otherwise the
                // payable field keeps its last value.
                payableAmount = total - cashbackValue;
                payableInput.setText(AppUtils.convertToSDollar(payableAmount + ""));
            }
        });

        plusButton.setOnClickListener(view -> {
            quantity = quantity + 1;
            // Incrementing stops at the stock count. Example: with 3 in stock, pressing plus at 3
            // keeps the quantity at 3.
            if(quantity > maxQuantity) {
                quantity = maxQuantity;
            }
            quantityButton.setText(String.valueOf(quantity));
            double total = quantity * price;

            totalText.setText("Total: " + AppUtils.convertToSDollar(Double.valueOf(total).toString()));

            // if cashback option is selected
            if(!cashbackInput.getText().toString().equals("") && cashbackButton.isChecked()) {
                payableAmount = total - cashbackValue;
                payableInput.setText(AppUtils.convertToSDollar(payableAmount + ""));
            }
        });

        cancelButton.setOnClickListener(view -> {
            trackButtonClick("Cancel");
            purchaseDialog.dismiss();
        });

        confirmButton.setOnClickListener(view -> {
            trackButtonClick("Confirm");
            // Cashback validation runs only for the cashback path. Its result gates both the
            // delivery and the no-delivery branches.
            boolean valid = true;
            if(!cardButton.isChecked()) {
                valid = validateCashbackAmount();
            }
            // Without delivery, the card path pays quantity × price. Cashback below the total pays
            // the rest by card through payableAmount, and cashback equal to the total goes to
            // submitCashbackPayment, since validation rejects more. Example: 2 × 15.0 = 30.0 with
            // 10.0 cashback sends 20.0 to requestPaypalPayment.
            if(!deliveryRequired) {
                double total = quantity * price;
                // no delivery required
                if(cardButton.isChecked()) {
                    Double amount = Double.valueOf(total);
                    // init order
                    requestPaypalPayment(amount, cashbackValue, quantity, "", "", "", "", "");
                } else if(valid && cashbackButton.isChecked() && cashbackValue < total) {
                    requestPaypalPayment(payableAmount, cashbackValue, quantity, "", "", "", "", "");
                } else if(valid) {
                    submitCashbackPayment(quantity, "", "", "", "", "");
                }
            } else {
                // delivery required
                if (valid) {
                    // Shipping is checked only after the cashback check passes.
                    // validateShippingFields hides the error text first, so running it earlier
                    // would clear the cashback message.
                    if(validateShippingFields()) {
                        double total = quantity * price;
                        String receiptName = receiptNameInput.getText().toString();
                        String phoneNumber = phoneInput.getText().toString();
                        String addressLine1 = addressLine1Input.getText().toString();
                        String addressLine2 = addressLine2Input.getText().toString();
                        String postalCode = postalCodeInput.getText().toString();

                        if(cardButton.isChecked()) {
                            Double amount = Double.valueOf(total);
                            // init order
                            requestPaypalPayment(amount, cashbackValue, quantity, receiptName, phoneNumber, addressLine1, addressLine2, postalCode);
                        } else if(cashbackButton.isChecked() && cashbackValue < total) {
                            requestPaypalPayment(payableAmount, cashbackValue, quantity, receiptName, phoneNumber, addressLine1, addressLine2, postalCode);
                        } else {
                            submitCashbackPayment(quantity, receiptName, phoneNumber, addressLine1, addressLine2, postalCode);
                        }
                    }
                }
            }
        });

        // Without delivery, the scroll container wraps its content and the payment message
        // replaces the details block.
        if(!deliveryRequired) {
            contentLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            paymentDetailsLayout.setVisibility(View.GONE);
            paymentMessageText.setText(paymentMessage);
            paymentMessageText.setVisibility(View.VISIBLE);
            contentContainer.setLayoutParams(contentLayout);
        } else {
            paymentDetailsLayout.setVisibility(View.VISIBLE);
            paymentMessageText.setVisibility(View.GONE);
        }

        purchaseDialog.show();

    }

    /**
     * Builds the sale-campaign dialog: the first image, the unit price and the cashback balance.
     * Confirm submits a one-unit cashback payment with no shipping data. It needs the detail load
     * and loadUserProfile to have completed.
     */
    private void showSaleDialog(){
        saleDialog = new Dialog(context);
        saleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saleDialog.setCancelable(false);
        saleDialog.setContentView(R.layout.dialog_sale);

        ImageButton closeButton = saleDialog.findViewById(R.id.resId2131361953);
        Button cancelButton = saleDialog.findViewById(R.id.resId2131361943);
        Button confirmButton = saleDialog.findViewById(R.id.resId2131361954);
        TextView totalText = saleDialog.findViewById(R.id.resId2131363557);
        TextView cashbackBalanceLabel = saleDialog.findViewById(R.id.cashback_balance);

        ImageView image = saleDialog.findViewById(R.id.resId2131362682);

        Glide.with(context).load(detailResponse.data.imgUrl.get(0)).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.shop_placeholder).error(R.drawable.shop_placeholder)).into(image);
        totalText.setText("Total: "+ AppUtils.convertToSDollar(detailResponse.data.price.toString()));
        cashbackBalanceLabel.setText(AppUtils.convertToSDollar(cashbackBalance.toString()));

        closeButton.setOnClickListener(view -> {
            saleDialog.dismiss();
        });

        cancelButton.setOnClickListener(view -> {
            trackButtonClick("Cancel");
            saleDialog.dismiss();
        });

        confirmButton.setOnClickListener(view -> {
            trackButtonClick("Confirm");
            // Quantity is fixed at 1; submitCashbackPayment leaves out the empty shipping fields
            // for this campaign.
            submitCashbackPayment(1, "", "", "", "", "");
        });

        saleDialog.show();

    }

    /**
     * Sends a button event whose content detail is "title:subTitle:highlight:expiry". Each part
     * passes through validateTrackingValue, and the expiry is converted from the
     * yyyy-MM-dd'T'HH:mm:ss form to yyyyMMdd. It reads detailResponse, so it depends on a loaded
     * offer.
     */
    private void trackButtonClick(String buttonText) {
        String offerTitle = MainActivity.validateTrackingValue(detailResponse.data.title);
        String offerSubTitle = MainActivity.validateTrackingValue(detailResponse.data.subTitle);
        String offerHighlight = MainActivity.validateTrackingValue(detailResponse.data.offerHightlight);
        String expiredDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(detailResponse.data.expiredDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String contentDetail = offerTitle + ":" + offerSubTitle + ":" + offerHighlight + ":" + expiredDate;

        // valneDorId must be numeric, or parseInt throws.
        MainActivity.trackEventAnalytics(Integer.parseInt(valneDorId), MainActivity.validateTrackingValue(detailResponse.data.title),"","shop:store-details", contentDetail,"NA:NA:NA","NA:NA:NA",buttonText, preferences);
    }

    /**
     * Logs a content view using the publish date in yyyyMMdd form and the stored previous page
     * name. It then stores this page's name in MainActivity.previousPageName, and the next
     * trackContentAnalytics call passes that as its previous page.
     */
    private void trackPageView() {
        String publishDate = MainActivity.validateTrackingValue(AppUtils.convertDateFormat(detailResponse.data.publishDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyyMMdd"));
        String contentTitle = MainActivity.validateTrackingValue(detailResponse.data.title);
        MainActivity.trackContentAnalytics(Integer.parseInt(valneDorId), contentTitle, publishDate,"shop:store-details", MainActivity.previousPageName,"shop", "Detail Page", preferences);

        MainActivity.previousPageName = MainActivity.getContentPageName("shop:store-details", Integer.parseInt(valneDorId), contentTitle, publishDate);
    }

    /**
     * Re-reads the typed cashback into cashbackValue and tests, in order, above quantity × price,
     * zero or less, and above cashbackBalance. The first rule that fails shows its message and
     * returns false. Example: total 30.0 and balance 12.0: input 20 fails the third rule, and
     * input 0 or blank fails the second.
     */
    private boolean validateCashbackAmount() {
        boolean valid = true;
        double total = quantity * price;
        try {
            cashbackValue = Double.parseDouble(cashbackInput.getText().toString());
        }catch (NumberFormatException e) {
            cashbackValue = 0.0;
        }
        if(cashbackValue > total) {
            valid = false;
            dialogErrorText.setVisibility(View.VISIBLE);
            dialogErrorText.setText("Please enter a lower cashback amount");
        } else if(cashbackValue <= 0) {
            valid = false;
            dialogErrorText.setVisibility(View.VISIBLE);
            dialogErrorText.setText("Please enter a higher cashback amount");
        } else if(cashbackValue > cashbackBalance) {
            valid = false;
            dialogErrorText.setVisibility(View.VISIBLE);
            dialogErrorText.setText("Your cashback amount is insufficient");
        } else {
            dialogErrorText.setVisibility(View.GONE);
        }

        return valid;
    }

    private boolean validateShippingFields() {
        boolean receiptValid = true;
        boolean phoneValid = true;
        boolean addressValid = true;
        boolean isPostalValid = true;

        int phoneCount = phoneInput.getText().toString().length();
        int postalCodeCount = postalCodeInput.getText().toString().length();

        // Hidden first, so a form that passes clears any earlier message.
        dialogErrorText.setVisibility(View.GONE);
        if(postalCodeCount < 6) {
            isPostalValid = false;
            postalCodeInput.setBackgroundResource(R.drawable.input_field_error);
            postalCodeInput.setTextColor(ContextCompat.getColor(context,R.color.error));
            dialogErrorText.setVisibility(View.VISIBLE);
            if(postalCodeCount == 0) {
                dialogErrorText.setText("Please fill out all required fields");
            } else {
                dialogErrorText.setText("Please enter at least 6 digits for Postal Code");
            }
        } else {
            postalCodeInput.setBackgroundResource(R.drawable.input_field_valid);
            postalCodeInput.setTextColor(ContextCompat.getColor(context,R.color.valid));
        }
        if(phoneCount < 8) {
            phoneValid = false;
            phoneInput.setBackgroundResource(R.drawable.input_field_error);
            phoneInput.setTextColor(ContextCompat.getColor(context,R.color.error));
            dialogErrorText.setVisibility(View.VISIBLE);
            if(phoneCount == 0) {
                dialogErrorText.setText("Please fill out all required fields");
            } else {
                dialogErrorText.setText("Please enter at least 8 digits for Phone Number");
            }
        } else {
            phoneInput.setBackgroundResource(R.drawable.input_field_valid);
            phoneInput.setTextColor(ContextCompat.getColor(context,R.color.valid));
        }
        if(addressLine1Input.getText().toString().equals("")) {
            addressValid = false;
            addressLine1Input.setBackgroundResource(R.drawable.input_field_error);
            addressLine1Input.setTextColor(ContextCompat.getColor(context,R.color.error));
            dialogErrorText.setVisibility(View.VISIBLE);
            dialogErrorText.setText("Please fill out all required fields");
        } else {
            addressLine1Input.setBackgroundResource(R.drawable.input_field_valid);
            addressLine1Input.setTextColor(ContextCompat.getColor(context,R.color.valid));
        }
        if(receiptNameInput.getText().toString().equals("")) {
            receiptValid = false;
            receiptNameInput.setBackgroundResource(R.drawable.input_field_error);
            receiptNameInput.setTextColor(ContextCompat.getColor(context,R.color.error));
            dialogErrorText.setVisibility(View.VISIBLE);
            dialogErrorText.setText("Please fill out all required fields");
        } else {
            receiptNameInput.setBackgroundResource(R.drawable.input_field_valid);
            receiptNameInput.setTextColor(ContextCompat.getColor(context,R.color.valid));
        }

        if(!phoneValid || !addressValid || !isPostalValid || !receiptValid) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Callback from NotificationsUtil: redraws the bell badge count, just as onResume does.
     */
    @Override
    public void onCardsUpdated() {
        View background = rootView.findViewById(R.id.resId2131363111);
        TextView count = rootView.findViewById(R.id.resId2131363521);
        NotificationsUtil.setNotificationCount(getContext(), background, count);
    }

    /**
     * Resumes the step that needed a login; requestLogin's success calls it directly. Code 100
     * adds to the wishlist, 105 rebuilds the payment link from offerLink and the encrypted SSO id
     * and opens it, and 108 reloads the profile to continue buying. Any other code, or a result
     * other than RESULT_OK, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addToWishlist();
        } else if(requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String token = CryptoUtils.encrypt(context, preferences.getString(Links.SSO_ID));
            String url = String.format("%s%s", offerLink, token);
            openPaymentPage(url);
        }else if(requestCode == 108 && resultCode == Activity.RESULT_OK) {
            loadUserProfile();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bottom bar stays hidden while this screen is attached; onDetach shows it again.
        MainActivity.hideBottomBar();
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean state) {
        // The label shows the action the next tap will take, so checked, which means expanded,
        // reads "show less" and unchecked reads "show more".
        if(checkBox.isChecked()) {
            checkBox.setText(getResources().getString(R.string.show_less));
            // The tracked label names the action just taken: checking expands the text, so "Show
            // more" is recorded.
            trackButtonClick("Show more");
        } else {
            checkBox.setText(getResources().getString(R.string.show_more));
            trackButtonClick("Show less");
        }

        // Maps each checkbox to its section: description, terms, to-enjoy and detail.
        int id = checkBox.getId();
        if(id == R.id.resId2131362063) {
            setDescriptionExpanded(checkBox.isChecked(), descriptionText);
        } else if(id == R.id.resId2131362072) {
            setDescriptionExpanded(checkBox.isChecked(), termsText);
        } else if(id == R.id.resId2131362074) {
            setDescriptionExpanded(checkBox.isChecked(), toEnjoyText);
        } else if(id == R.id.resId2131362064) {
            setDescriptionExpanded(checkBox.isChecked(), detailText);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id: back, buy, wishlist toggle, share, and the show-all and
        // story-card ids that open the shop story list. Buy and wishlist need a stored SSO id;
        // without one they start a login with code 108 or 100, and that code resumes the same
        // action.
        int id = view.getId();
        if(id == R.id.resId2131361939) {
            getActivity().onBackPressed();
        } else if(id == R.id.resId2131361942) {
            // buy button
            trackButtonClick("Buy now");
            if(!preferences.getString(Links.SSO_ID).equals("")) {
                // This branch starts with a fresh profile load, so the dialogs see a current
                // cashbackBalance.
                loadUserProfile();
            } else {
                // show login page
                requestLogin(108);
            }
        } else if(id == R.id.resId2131361936) {
            // add/remove wishlist
            trackButtonClick(inWishlist ? getResources().getString(R.string.in_wishlist):getResources().getString(R.string.add_to_wishlist));
            if (!preferences.getString(Links.SSO_ID).equals("")) {
                if(!inWishlist) {
                    addToWishlist();
                } else {
                    removeFromWishlist();
                }
            } else {
                // show login page
                requestLogin(100);
            }
        } else if(id == R.id.resId2131362056) {
            // show all shop stories
            showShopListFragment();
        } else if(id == R.id.resId2131362057) {
            // show all shop stories
            showShopListFragment();
        } else if(id == R.id.resId2131361999) {
            // show all shop stories
            trackButtonClick("Show all");
            showShopListFragment();
        } else if(id == R.id.resId2131362591) {
            // share url
            trackButtonClick("Share");
            // shareLink comes from the last detail load; "RewardsApp" is passed as given.
            AppUtils.shareOnSocialMedia(context, "RewardsApp",shareLink);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "valneDorID" argument is required: a null bundle throws.
        Bundle bundle = getArguments();
        valneDorId = bundle.getString("valneDorID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, starts watching for the keyboard, records the screen size and the
        // starting content height, and binds the views. It then loads the offer when the network
        // is up; offline it pops this screen and stacks the info screen. Ads are requested in both
        // cases.
        rootView = inflater.inflate(R.layout.fragment_shop_detail, container, false);

        // watch layout changes to detect the soft keyboard
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- onCreateView");

        // The manager this fragment was added to; showShopListFragment, showErrorFragment and the
        // load-error path commit through it.
        fragmentManager = getFragmentManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeightPx = displayMetrics.heightPixels;
        screenWidthPx = displayMetrics.widthPixels;

        // Seeds previousHeight so the first keyboard change is measured against the real starting
        // height instead of 0.
        previousHeight = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
        // Must come before loadValneDorDetail, which needs the context and preferences it sets.
        initViews();

        if (AppUtils.isNetworkAvailable(context)) {
            loadValneDorDetail(valneDorId);
            AppUtils.checkStatusForWishlist(context,wishlistButton,preferences);
        } else {
            AppUtils.showNoNetworkPopup(getActivity());
            MainActivity.infoMessage = "No network connection";
            getActivity().onBackPressed();
            showErrorFragment();
        }

        // ads loader
        initAds();

        AppUtils.appendToLog(getContext(), "ShopValneDorStoreDetailFragment -- onCreateView -- End");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancels every pending request that addRequest tagged with this fragment, so Volley
            // does not deliver their responses after this point.
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop watching layout changes
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainActivity.showBottomBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(refreshOnResume) {
            // Logs a page view again after a stacked similar offer or story screen has been
            // opened; the badge below is refreshed on every resume.
            trackPageView();
        }

        View background = rootView.findViewById(R.id.resId2131363111);
        TextView count = rootView.findViewById(R.id.resId2131363521);
        NotificationsUtil.setNotificationCount(getContext(), background, count);
    }

    @Override
    public void onStop() {
        super.onStop();
        super.onStop();
        // Requests are tagged with this fragment, not the context, so none are cancelled here;
        // onDestroy cancels them.
        if (requestQueue != null) {
            requestQueue.cancelAll(context);
        }
    }
}
