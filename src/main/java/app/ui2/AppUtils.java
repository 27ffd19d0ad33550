/*
 * Holds static helpers for screens that share one Volley request queue, which getRequestQueue
 * creates lazily and which the wishlist and profile requests feed. The sign-up or login dialog is
 * kept in a static field, so dismissDialouge closes whichever one was launched last. That dialog's
 * tappable spans hand control to MainActivity's login or signup flow. Deep links go through
 * hyperLinkNavigation, which matches the URL path against DeepLinkMap to get a category id.
 * getBestFragmentFromCategory then builds the fragment for that id, and specificNavigation adds it
 * to the main container. The remaining helpers convert text, HTML, dates and amounts, show
 * messages, and read or write values through SharedPreferencesHelper.
 */
package app.ui2;


import com.melvadex.oneflexi.android.member.R;
import com.google.gson.Gson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SignUpActivity;
import com.valnedor.meclub.activity.WebViewActivity;
import com.valnedor.meclub.fragments.SendALoveDetailFragment;
import com.valnedor.meclub.fragments.FeastBookTableDetailFragment;
import com.valnedor.meclub.fragments.FeastOneForOneFragment;
import com.valnedor.meclub.fragments.SendALoveFragment;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.FeastFragment;
import com.valnedor.meclub.fragments.ValneDorStoreDetailFragment;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.fragments.StoryFragment;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.TicketFragment;
import com.valnedor.meclub.fragments.CouponDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.fragments.MakeAWishFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.HotelsListFragment;
import com.valnedor.meclub.model.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.valnedor.meclub.webservices.AppGlobalUrl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.util.UserIds;

import com.valnedor.meclub.webservices.Links;
import androidx.core.content.ContextCompat;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class AppUtils {

    /**
     * Set by the dialog span and button handlers in this class to the label of the control tapped
     * last; nothing in this class reads it.
     */
    public static String lastClickedLabel;

    /**
     * Holds the dialog from the latest launch_signup_or_login_dialouge call; each call overwrites
     * it, and dismissDialouge cancels whatever it points to, so a launch must have happened before
     * that method is used.
     */
    private static Dialog activeDialog;

    private static RequestQueue requestQueue;

    /**
     * Synchronized so two threads making the first call still get one queue; the application
     * context keeps the queue from holding on to the activity that asked for it.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Shortest overload: fills in isOneForOne true, merchant and food ids 0, an empty product
     * title and deeplinkCardId 0.
     */
    public static void launch_signup_or_login_dialouge(Activity activity, String typeUrl, boolean isLoadHtmlWebView, int code , SignUpActivity.LoginResultListener loginResultListener) {
        launch_signup_or_login_dialouge(activity,typeUrl, isLoadHtmlWebView, code ,loginResultListener , true, 0, 0, "", 0);
    }

    /**
     * Same as the full overload with deeplinkCardId 0.
     */
    public static void launch_signup_or_login_dialouge(Activity activity, String typeUrl, boolean isLoadHtmlWebView, int code , SignUpActivity.LoginResultListener loginResultListener,
                                                       boolean isOneForOne, int merchantId, int foodId, String productTitle) {
        launch_signup_or_login_dialouge(activity , typeUrl, isLoadHtmlWebView, code, loginResultListener, isOneForOne, merchantId, foodId, productTitle, 0);
    }



    /**
     * Builds and shows the prompt. The message depends on code. The "Sign in" and "Create one now"
     * spans start MainActivity's login or signup flow and then dismiss. The Yes button opens
     * typeUrl, inside WebViewActivity with the booking extras when isLoadHtmlWebView is true, or
     * through the system ACTION_VIEW handler otherwise.
     */
    public static void launch_signup_or_login_dialouge(Activity activity, String typeUrl,
                                                       boolean isLoadHtmlWebView, int code ,
                                                       SignUpActivity.LoginResultListener loginResultListener ,
                                                       boolean isOneForOne, int merchantId, int foodId,
                                                       String productTitle , int deeplinkCardId) {
        // Created once here and captured by both span handlers, which pass it into MainActivity's
        // flows.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MeclubApplication.appContext);

        // Stored in the static field before it is shown, replacing any earlier dialog reference.
        activeDialog = new Dialog(activity);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setCancelable(true);
        activeDialog.setContentView(R.layout.dialog_signup_or_login);

        // Replaces the default window background with a transparent one so only the layout's own
        // views are drawn.
        activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView signIn = (TextView) activeDialog.findViewById(R.id.txt_sign_in);
        TextView createAccount = (TextView) activeDialog.findViewById(R.id.txt_create_account);

        TextView text = (TextView) activeDialog.findViewById(R.id.txt_signup_message);

        ImageButton crossMark = (ImageButton) activeDialog.findViewById(R.id.btn_close);
        Button btn_dialog_ok = (Button) activeDialog.findViewById(R.id.btn_dialog_ok);
        Button btn_dialog_yes = (Button) activeDialog.findViewById(R.id.btn_dialog_yes);

        // Codes 104 and 117 get the plain sign-up text; every other code gets the terms text,
        // where "Terms of Service" becomes a tappable link to the terms page under BASE_URL.
        if (code == 104 || code == 117) {
            text.setText(R.string.signup_message, TextView.BufferType.SPANNABLE);
        } else {
            text.setText(R.string.signup_terms_message, TextView.BufferType.SPANNABLE);
            Spannable s = (Spannable) text.getText();
            // indexOf gives -1 when the resource text lacks the phrase, and a negative start makes
            // setSpan throw, so the string resource must contain "Terms of Service" exactly.
            int start = s.toString().indexOf("Terms of Service");
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    lastClickedLabel = "Terms of Service";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.BASE_URL + "en/termsofuse"));
                    activity.startActivity(browserIntent);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.BASE_URL + "en/privacy-policy-5933440"));
                    activity.startActivity(browserIntent);
                }
            };
            // start + 16 ends the span right after the 16 characters of "Terms of Service".
            s.setSpan(clickableSpan1, start, start + 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not pass taps on to
            // ClickableSpan.onClick.
            text.setMovementMethod(LinkMovementMethod.getInstance());

        }

        // The span runs from "Sign in" to the end of the prompt, so the resource text must contain
        // "Sign in"; the same holds for "Create one now" in the second prompt.
        String tex1 = activity.getResources().getString(R.string.sign_in_prompt);

        SpannableString spannableString = new SpannableString(tex1);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                lastClickedLabel = "sign in";
                // Both flows receive the caller's typeUrl, code and deeplinkCardId; the dialog is
                // dismissed only after the flow has been started.
                MainActivity.launchLoginFlow(activity, sharedPreferencesHelper,
                        typeUrl, code, deeplinkCardId);
                activeDialog.dismiss();
            }
        }, tex1.indexOf("Sign in"), tex1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signIn.setText(spannableString);
        signIn.setMovementMethod(LinkMovementMethod.getInstance());

        String tex2 = activity.getResources().getString(R.string.create_account_prompt);

        SpannableString spannableString2 = new SpannableString(tex2);

        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                lastClickedLabel = "Create one now";
                MainActivity.launchSignupFlow(activity, sharedPreferencesHelper,
                        typeUrl, code, deeplinkCardId);
                activeDialog.dismiss();
            }
        }, tex2.indexOf("Create one now"), tex2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        createAccount.setText(spannableString2);
        createAccount.setMovementMethod(LinkMovementMethod.getInstance());

        // OK and the close button both just dismiss, leaving typeUrl unopened.
        btn_dialog_ok.setOnClickListener((View v) -> {
            activeDialog.dismiss();
        });

        crossMark.setOnClickListener((View view) -> {
           activeDialog.dismiss();
        });

        // A null typeUrl does nothing and leaves the dialog up; an empty one cancels the dialog
        // but opens nothing; a non-empty one cancels it and opens the URL.
        btn_dialog_yes.setOnClickListener((view) -> {
            lastClickedLabel = "Yes";


            if (typeUrl != null) {
                activeDialog.cancel();

                if (!TextUtils.isEmpty(typeUrl)) {

                    if (isLoadHtmlWebView) {

                        // The in-app page gets the URL, a fixed "Book Now" title and the
                        // one-for-one, merchant, food and product values passed to this method.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("typeUrlWebView", typeUrl);
                        intent.putExtra("isLoadHtmlWebView", true);
                        intent.putExtra("titleWebView", "Book Now");
                        intent.putExtra("productTitle", productTitle);
                        intent.putExtra("isOneForOne", isOneForOne);
                        intent.putExtra("merchantId", merchantId);
                        intent.putExtra("foodId", foodId);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(typeUrl));
                        activity.startActivity(intent);

                    }


                }
            }


        });

        activeDialog.show();

    }

    /**
     * Maps a category id to a new fragment with its arguments, or to null. Detail cases 1 to 9 and
     * 28 need a nonzero cardId, else they return null. List cases 11 to 19, 21, 23, 24, 27 and 29
     * ignore cardId. Cases 20, 25 and 26 act on MainActivity directly and return null, and ids
     * with no case, such as 10 or 22, also return null. Example: (1, 42) gives
     * FeastOneForOneFragment with "oneForOneCardId" = "42", while (1, 0) gives null.
     */
    public static Fragment getBestFragmentFromCategory(Context context, int categoryId, int cardId) {
        AppUtils.appendToLog(context, "specificNavigation -- cate " + categoryId  + " -- id " + cardId);
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (categoryId) {

            case 1: {
                // Cases 1 to 7 pass the id as a String and cases 8, 9 and 28 as an int, so the
                // receiving fragment must read the matching type.
                if (cardId != 0) {
                    fragment = new FeastOneForOneFragment();
                    bundle.putString("oneForOneCardId", cardId + "");
                }
                break;

            }

            case 2: {
                if (cardId !=0) {
                    fragment = new FeastBookTableDetailFragment();
                    bundle.putString("bookTableCardId", cardId + "");
                }
                break;
            }

            case 3: {
                if (cardId !=0) {
                    fragment = new HotelDetailFragment();
                    bundle.putString("hotelCardId", cardId + "");
                }
                break;
            }

            case 4: {
                if (cardId !=0) {
                    fragment = new FlightDetailFragment();
                    bundle.putString("flightCardId", cardId + "");
                }
                break;
            }

            case 5: {
                if (cardId !=0) {
                    fragment = new ShopCashbackDetailFragment();
                    bundle.putString("cashBackCardID", cardId + "");
                    fragment.setArguments(bundle);
                }
                break;
            }

            case 6: {
                if (cardId !=0) {
                    fragment = new ValneDorStoreDetailFragment();
                    bundle.putString("valneDorID", cardId + "");
                }
                break;
            }

            case 7: {
                if (cardId !=0) {
                    fragment = new StoryDetailFragment();
                    bundle.putString("story_details_id", String.valueOf(cardId));
                    // Case 7 fixes the story category argument to "Travel".
                    bundle.putString("story_details_category", "Travel");
                }
                break;
            }

            case 8: {
                if (cardId !=0) {
                    fragment = new CouponDetailFragment();
                    bundle.putInt("coupon_details_id", cardId);
                    fragment.setArguments(bundle);
                }
                break;
            }

            case 9: {
                if (cardId !=0) {
                    fragment = new SendALoveDetailFragment();
                    bundle.putInt("send_a_love_details_id", cardId);
                }
                break;
            }

            // Cases 11 and 12 share FeastFragment and differ only in the "feast" argument; 13, 14
            // and 29 do the same with HotelsListFragment and "hotels", and 15 and 16 with
            // ShopFragment and "shop".
            case 11: {
                fragment = new FeastFragment();
                bundle.putString("feast", "1for1Dining");
                break;
            }

            case 12: {
                fragment = new FeastFragment();
                bundle.putString("feast", "bookATable");
                break;
            }

            case 13: {
                fragment = new HotelsListFragment();
                bundle.putString("hotels", "hotels");
                break;
            }

            case 14: {
                fragment = new HotelsListFragment();
                bundle.putString("hotels", "flights");
                break;
            }

            case 15: {
                fragment = new ShopFragment();
                bundle.putString("shop", "cashback");
                break;
            }

            case 16: {
                fragment = new ShopFragment();
                bundle.putString("shop", "valnedor_store");
                break;
            }

            // Cases 17 to 19 pick the StoryFragment category; case 24 opens it with no "Category"
            // argument.
            case 17: {
                fragment = new StoryFragment();
                bundle.putString("Category", "Food");
                break;
            }

            case 18: {
                fragment = new StoryFragment();
                bundle.putString("Category", "Travel");
                break;
            }

            case 19: {
                fragment = new StoryFragment();
                bundle.putString("Category", "Shop");
                break;
            }

            // Cases 20, 25 and 26 cast context to MainActivity, so any other context type throws
            // ClassCastException; they switch tab or open rewards and leave nothing for the caller
            // to add.
            case 20: {
                ((MainActivity) context).selectTab(1);
                break;
            }

            case 21: {
                fragment = new SendALoveFragment();
                break;
            }

            case 23: {
                fragment = new MakeAWishFragment();
                break;
            }

            case 24: {
                fragment = new StoryFragment();
                break;
            }

            case 25: {
                ((MainActivity) context).openRewards();
                break;
            }

            case 26: {
                ((MainActivity) context).selectTab(0);
                break;
            }

            case 27: {
                fragment = new TicketFragment();
                break;
            }

            case 28: {
                if (cardId !=0) {
                    fragment = new CouponDetailFragment();
                    bundle.putInt("coupon_details_id", cardId);
                    fragment.setArguments(bundle);
                }
                break;
            }

            case 29: {
                fragment = new HotelsListFragment();
                bundle.putString("hotels", "hotels");
                break;
            }
        }
        // One setArguments call covers every case that built a fragment; cases 5, 8 and 28 also
        // set the same bundle earlier, which changes nothing.
        if (fragment != null)  fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Adds the fragment on top of main_fragment_container rather than replacing what is there, and
     * records the transaction on the back stack so Back removes it. commit() runs later on the
     * main thread and throws IllegalStateException if the activity has already saved its state.
     */
    public static void specificNavigation(Fragment targetFragment, FragmentActivity activity, int category_id) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null).add(R.id.main_fragment_container, targetFragment);
        transaction.commit();
    }

    /**
     * Builds URL text with paramValue merged in. It looks for the first query name whose
     * lower-cased form contains paramName. If found, "trip_sub1" gets the value inserted right
     * after "trip_sub1=", and any other name gets the bare value appended. If none is found,
     * "&paramName=paramValue" is appended. Example: "/p?a=1" with ("b", "2") returns "/p?a=1&b=2".
     */
    public static String addQueryParameter(String urlStr, String paramName, String paramValue) throws java.net.URISyntaxException {
        boolean isParamExistBefore = false; // 判斷傳入的參數名是否有存在在url內

        Uri uri = Uri.parse(urlStr);                // 將網址字串解析成Uri
        Set<String> parameterNames = uri.getQueryParameterNames(); // 取得原始網址的參數名列表

        String urlString = uri.toString();          // 把原始uri 轉成原始網址的字串
        // 判斷查詢參數存在於原始網址
        for (String name : parameterNames) {
            // Matching uses contains rather than equality, so a paramName of "sub" also matches a
            // query name such as "trip_sub1".
            if (name != null) {
                // 判斷查詢參數已存在原始網址

                if (!name.toLowerCase().contains(paramName))
                    continue;

                isParamExistBefore = true;
                if (paramName == "trip_sub1") {
                    urlString = urlString.replace("trip_sub1=", "trip_sub1=" + paramValue);
                } else {
                    // Appending the bare value yields name=value only when the matched parameter
                    // is the last one in the URL and ends in '=' with no value.
                    urlString += paramValue;
                }
                break;

            }
        }

        // 判斷查詢參數不存在於原始網址
        if (!isParamExistBefore) {
            // Covers text that holds "trip_sub1" without any parsed query name matching it; the
            // value then goes after "trip_sub1=" instead of a new parameter being appended.
            if (urlString.contains(paramName) && paramName == "trip_sub1") {
                urlString = urlString.replace("trip_sub1=", "trip_sub1=" + paramValue);
            } else {
                urlString += "&" + paramName + "=" + paramValue;
            }
        }

        return urlString;
    }

    /**
     * Cancels the dialog from the latest launch_signup_or_login_dialouge call, which also fires
     * any cancel listener on it; activeDialog must already be set.
     */
    public static void dismissDialouge() {
        activeDialog.cancel();
    }

    /**
     * Hides the wishlist button when the server's sub-menu marks the "Wishlist" item as not for
     * mobile or not active. The work is posted to a Handler on the calling thread's Looper, so the
     * caller needs a thread with one, normally the main thread; Volley then delivers the response
     * on the main thread, where the button is changed. The button is never made visible here: a
     * failed request or a missing item leaves it as it was.
     */
    public static void checkStatusForWishlist(Context context, Button btn_add_to_wishlist_detail, SharedPreferencesHelper sharedPreferencesHelper) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {

                String JSON_URL = AppGlobalUrl.BASE_URL + "get_sub_menu";

                JSONObject postParam = new JSONObject();

                Request<JSONObject> jsObjRequest = new JsonObjectRequest(Request.Method.
                        GET, JSON_URL, postParam, (JSONObject response) -> {

                    // Gson maps the whole response; a missing data object or an empty sub_menu
                    // array stops here without touching the button.
                    AccountSubMenuApiModel accountSubMenuApiModel = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);
                    if (accountSubMenuApiModel != null && accountSubMenuApiModel.getData() != null) {
                        Sub_menu[] sub_menu = accountSubMenuApiModel.getData().getSub_menu();
                        if (sub_menu != null && sub_menu.length > 0) {
                            ArrayList<Sub_menu> subMenuList = new ArrayList<>
                                    (Arrays.asList(sub_menu));
                            if (subMenuList.size() > 0) {
                                for (int i = 0; i < subMenuList.size(); i++) {
                                    // The first "Wishlist" entry that fails either flag hides the
                                    // button and ends the loop; an entry that passes both flags
                                    // lets the loop carry on.
                                    if (subMenuList.get(i).getItem_name().equalsIgnoreCase("Wishlist")) {
                                        if (!subMenuList.get(i).getFor_mobile()) {
                                            btn_add_to_wishlist_detail.setVisibility(View.GONE);
                                            break;
                                        } else if (!subMenuList.get(i).getStatus()) {
                                            btn_add_to_wishlist_detail.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }, error -> {

                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // Volley asks for headers when it sends the request, so the token read
                        // here is the one stored at send time; a null token becomes an empty
                        // header, and surrounding spaces and all newlines are stripped.
                        String token = sharedPreferencesHelper.getString(Links.ACCESS_TOKEN);
                        headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }


                };
                // 90-second timeout, one retry, and a backoff multiplier of 1, so the retry waits
                // the same 90 seconds.
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy
                        (90000, 1, 1.0f));
                getRequestQueue(context).
                        add(jsObjRequest);
            }
        });

    }

    /**
     * For a signed-in user (non-empty stored token), fetches the profile, stores its coupon and
     * survey counts in preferences, and asks MainActivity to refresh its badges, so context must
     * be a MainActivity.
     */
    public static void displayUnreadDetailInNavIcon(Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        String userToken = sharedPreferencesHelper.getString(Links.ACCESS_TOKEN);

        if (!userToken.equals("")) {

            String JSON_URL = AppGlobalUrl.BASE_URL + "user_profile";

            Log.e("JSON_URL---",JSON_URL);

            Request<JSONObject> jsObjRequest = new JsonObjectRequest(Request.Method.
                    GET, JSON_URL, null, (JSONObject response) -> {
                ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                // Only a non-null message with responseCode "200" counts as success; anything else
                // leaves the stored counts unchanged.
                if (apiResponse.responseMessage != null && apiResponse.responseCode.equalsIgnoreCase("200")) {

                    // A missing count or the literal text "null" is saved as "0" rather than
                    // copied.
                    if (apiResponse.user.coupon_count != null && !apiResponse.user.coupon_count.equalsIgnoreCase("null"))
                        sharedPreferencesHelper.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
                    else
                        sharedPreferencesHelper.putString(Links.COUPON_COUNT, "0");

                    if (apiResponse.user.survey_count != null && !apiResponse.user.survey_count.equalsIgnoreCase("null"))
                        sharedPreferencesHelper.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
                    else
                        sharedPreferencesHelper.putString(Links.SURVEY_COUNT, "0");

                    ((MainActivity) context).refreshBadges();
                }
            }, error -> {
                AppUtils.volleyErrorMessage(error);
                // Logs the same user-facing text volleyErrorMessage would show, then the raw
                // Volley message when there is one.
                Log.e("Error--",AppUtils.volleyErrorMessage(error));
                if(error.getMessage()!=null)
                    Log.e("Error--",error.getMessage()+"");
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    String token = sharedPreferencesHelper.getString(Links.ACCESS_TOKEN);
                    headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }


            };
            // 15-second timeout with one retry.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy
                    (15000, 1, 1.0f));
            getRequestQueue(context).
                    add(jsObjRequest);

        }


    }

    /**
     * Parses s with the first formatter and re-formats it with the second, returning text rather
     * than a number. Both formatters are switched to UTC, which also changes them for the caller.
     * Example: "13:05" parsed with "HH:mm" and formatted with "h:mm a" gives "1:05 PM"; text that
     * does not parse gives "".
     */
    public static String getDateInMilliSeconds(SimpleDateFormat simpleDateFormat, SimpleDateFormat formatter2, String s) {

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatter2.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date convertedDate = null;
        try {
            convertedDate = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // an unparseable input yields an empty result instead of crashing in format()
        if (convertedDate == null) return "";
        String formattedDate = formatter2.format(convertedDate);
        if (formattedDate == null) formattedDate = "";
        return formattedDate;
    }

    public static int getColorCompat(Context context, int color) {
        int colorValue = ContextCompat.getColor(context, color);
        return colorValue;
    }

    /**
     * Uses the window token of the activity's content view, so the keyboard closes whichever child
     * has focus; an activity with no content view is left alone.
     */
    public static void hideKeyboard(Activity activity) {

        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Turns a link into a fragment through DeepLinkMap, whose keys are paths (optionally with a
     * query) and whose values are category ids. An empty path goes to category 26. An exact path
     * match opens the category with no card id. Otherwise the first entry, in the map's iteration
     * order, whose key the path contains decides, and an id is read from the path segments. Any
     * exception on the way is logged and null returned.
     */
    public static Fragment hyperLinkNavigation(Context context, String imageLink) {
        Fragment targetFragment = null;
        try {
            Uri uri = Uri.parse(imageLink);
            if (uri.getPath() == null || uri.getPath().isEmpty()) {
                return getBestFragmentFromCategory(context, 26, 0);
            }
            DeepLinkMap map = DeepLinkMap.getInstance();
            for (Map.Entry pair : map.getMap().entrySet()) {
                if(pair.getKey().toString().isEmpty()){
                    continue;
                }

                String path = uri.getPath();
                if(uri.getQuery()!=null && !uri.getQuery().isEmpty()){
                    path = path + "?" + uri.getQuery();
                }

                if (path.equals(pair.getKey().toString())) {
                    // With cardId 0 a detail category gives null here; only list and tab
                    // categories produce a result for an exact match.
                    targetFragment = getBestFragmentFromCategory(context, Integer.parseInt(pair.getValue().toString()), 0);
                    return targetFragment;
                } else if ( path.contains(pair.getKey().toString()) ){
                    // Splitting "/x/1-for-1-details/42" on "/" gives ["", "x", "1-for-1-details",
                    // "42"]: the leading empty segment shifts the indexes, so the keyword sits at
                    // index 2 and the id at index 3. "1-for-1-details" maps to category 1 with id
                    // 42 whatever the entry's value is.
                    String[] myPathSplits = uri.getPath().split("/");
                    if (myPathSplits.length > 1) {
                        if (myPathSplits[2].equals("1-for-1-details")) {
                            int id = Integer.parseInt(myPathSplits[3]);
                            targetFragment = getBestFragmentFromCategory(context, 1, id);
                            return targetFragment;
                        } else if (myPathSplits[2].equals("hotels-details")) {
                            int id = Integer.parseInt(myPathSplits[3]);
                            targetFragment = getBestFragmentFromCategory(context, Integer.parseInt(pair.getValue().toString()), id);
                            return targetFragment;
                        } else if (myPathSplits[2].equals("flights-details")) {
                            int id = Integer.parseInt(myPathSplits[3]);
                            targetFragment = getBestFragmentFromCategory(context, Integer.parseInt(pair.getValue().toString()), id);
                            return targetFragment;
                        } else {
                            // Other matches take the id from index 2, so "/x/15" gives id 15 under
                            // the entry's category; a non-numeric segment throws
                            // NumberFormatException, which the catch below turns into a logged
                            // null.
                            int id = Integer.parseInt(myPathSplits[2]);
                            targetFragment = getBestFragmentFromCategory(context, Integer.parseInt(pair.getValue().toString()), id);
                            return targetFragment;
                        }
                    }
                    // Reached only when the split gives one segment or none; the first containing
                    // key ends the search either way.
                    break;
                }
            }
        } catch (Exception e) {
            AppUtils.appendToLog(context, "hyperLinkNavigation -- Exception: " +  e.getMessage() );
        }

        return targetFragment;
    }

    public static boolean isEmptyOrNullString(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Counts the large and xlarge screen-size classes as tablets; small, normal and undefined do
     * not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Shows a notice whose "Terms of Service" phrase is coloured and links to the terms page. OK
     * sends typeUrl to the system ACTION_VIEW handler and cancels, and close just dismisses. The
     * dialog is a local, so dismissDialouge does not reach it.
     */
    public static void launch_webview_dialouge(Activity activity, String typeUrl) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_webview);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView icon = (ImageView) dialog.findViewById(R.id.btn_close);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_webview_ok);

        TextView text = (TextView) dialog.findViewById(R.id.txt_webview_message);

        text.setText(R.string.webview_terms_message, TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) text.getText();
        // The range covers the 16 characters of "Terms of Service"; the resource text must contain
        // that phrase, since a start of -1 makes setSpan throw.
        int start = s.toString().indexOf("Terms of Service");
        int end = start + 16;
        ForegroundColorSpan fcs = new ForegroundColorSpan(16736512);
        s.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        btn_dialog_ok.setOnClickListener((View v) -> {
            lastClickedLabel = "Ok";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(typeUrl));
            activity.startActivity(intent);
            dialog.cancel();

        });

        // The colour and click spans cover the same range, so the coloured words are the tappable
        // ones.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                lastClickedLabel = "Terms of Service";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.BASE_URL + "en/termsofuse"));
                activity.startActivity(browserIntent);
            }
        };

        s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setMovementMethod(LinkMovementMethod.getInstance());

        icon.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Uses the same dialog layout with the claim-account text and no links; OK opens typeUrl
     * inside WebViewActivity with hasTimerWebView set, then cancels.
     */
    public static void launch_webview_dialouge_claim_account(Activity activity, String typeUrl) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_webview);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView icon = (ImageView) dialog.findViewById(R.id.btn_close);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_webview_ok);

        TextView text = (TextView) dialog.findViewById(R.id.txt_webview_message);

        text.setText(R.string.claim_account_message);

        btn_dialog_ok.setOnClickListener((View v) -> {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("typeUrlWebView", typeUrl);
            intent.putExtra("hasTimerWebView", true);

            activity.startActivity(intent);
            dialog.cancel();

        });


        icon.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Loads the font file named by fontStyle from the assets' fonts folder and applies it. Each
     * call creates a new Typeface, and a missing asset makes createFromAsset throw.
     */
    public static void getTypefaceFromFonts(Context context, TextView textView, FontStyle fontStyle) {

        String fontName = "";
        switch (fontStyle) {
            case OPEN_SANS_BOLD: {
                fontName = "OpenSans-Bold.ttf";
                break;
            }

            case OPEN_SANS_SEMIBOLD: {
                fontName = "OpenSans-Semibold.ttf";
                break;
            }

            case OPEN_SANS: {
                fontName = "OpenSans-Regular.ttf";
                break;
            }
        }
        Typeface font = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontName));
        textView.setTypeface(font);

    }

    /**
     * Runs the same transaction as the three-argument overload, adding the fragment to
     * main_fragment_container on the back stack; isForStories and category_id do not alter it.
     */
    public static void specificNavigation(Fragment targetFragment, boolean isForStories, FragmentActivity activity, int category_id) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.main_fragment_container, targetFragment);
        transaction.commit();
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser so the user picks the receiving app each time;
     * subject and body go in the standard extras.
     */
    public static void shareOnSocialMedia(Context context, String subject, String body) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(sharingIntent, "Share text to..."));

    }

    // ---- Logging, network and messages ----

    /** Writes a trace line of the app's flow to the log. */
    public static void appendToLog(Context context, String message) {
        // Writes at debug level under one fixed tag.
        Log.d("MeClub", message);
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing service or no active network all count as offline; an active
        // network must also report itself connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A message for the user from a failed request: the server's responseMessage when the error
     * body carries one, otherwise a text for the kind of failure.
     */
    public static String volleyErrorMessage(VolleyError error) {
        // Connection and timeout failures are checked first and get fixed texts even when a body
        // exists. Otherwise a JSON body's non-empty responseMessage wins, so
        // {"responseMessage":"Invalid token"} returns "Invalid token". A null error, an empty
        // field or a non-JSON body falls through to the generic text.
        if (error instanceof NoConnectionError) {
            return "No internet connection. Please check your connection and try again.";
        }
        if (error instanceof TimeoutError) {
            return "The server took too long to respond. Please try again.";
        }
        NetworkResponse response = error != null ? error.networkResponse : null;
        if (response != null && response.data != null) {
            try {
                JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                String message = body.optString("responseMessage", "");
                if (!message.isEmpty()) {
                    return message;
                }
            } catch (Exception ignored) {
                // not a JSON body
            }
        }
        return "Something went wrong. Please try again.";
    }

    /** Shows the message in a snackbar on the view's screen. */
    public static void showSnackbar(String message, View view) {
        // A null view or message shows nothing; Snackbar finds a suitable parent starting from the
        // given view.
        if (view == null || message == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A null context shows nothing; the toast uses the short duration.
     */
    public static void showToast(String message, Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Tells the user there is no network, in a dialog over the activity. */
    public static void showNoNetworkPopup(Activity activity) {
        // A finishing activity is skipped, because showing a dialog on a window that is going away
        // can throw.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.no_internet_connection))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** True when the network is available; otherwise says so in a snackbar on the view. */
    public static boolean checkNetworkAndNotify(Context context, View view) {
        // The snackbar appears only when context can supply its string; the result is false
        // whenever the network is down.
        if (isNetworkAvailable(context)) {
            return true;
        }
        if (context != null) {
            showSnackbar(context.getString(R.string.no_internet_connection), view);
        }
        return false;
    }

    /**
     * Looks up the package by name with no flags; NameNotFoundException means it is not installed.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces the clipboard's primary clip with a plain-text clip labelled "text".
     */
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ---- Text and dates ----

    /** The HTML as styled text, keeping its line breaks. */
    public static Spanned htmlToSpannedLines(String html) {
        // A null input becomes empty text; legacy mode separates block elements with blank lines.
        return Html.fromHtml(html == null ? "" : html.trim(), Html.FROM_HTML_MODE_LEGACY);
    }

    /** The HTML as styled text on one line (paragraphs and line breaks become spaces). */
    public static Spanned htmlToSpannedInline(String html) {
        // Line breaks and paragraph tags become spaces before parsing, and runs of whitespace
        // collapse to one. Example: "<p>A</p><p>B</p>" becomes " A  B ", then " A B ", and is
        // trimmed to "A B". The replacements run only for non-null input; null gives "".
        String text = html == null ? "" : html.trim()
                .replaceAll("(?i)<br\\s*/?>", " ")
                .replaceAll("(?i)</?p[^>]*>", " ")
                .replaceAll("\\s+", " ");
        return Html.fromHtml(text.trim(), Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Shows the HTML in the text view (links clickable) with the related views (label, toggle);
     * an empty text hides them all.
     */
    public static void setHtmlToTextView(Context context, String html, TextView content, View... related) {
        // Null or empty HTML is passed on as null, so the overload below hides the views.
        setHtmlToTextView(isEmptyOrNullString(html) ? null : htmlToSpannedLines(html), content, related);
    }

    public static void setHtmlToTextView(CharSequence text, TextView content, View... related) {
        // Whitespace-only text counts as empty. A hidden view keeps its old text but is GONE, and
        // so are the related views.
        boolean show = text != null && text.toString().trim().length() > 0;
        if (content != null) {
            if (show) {
                content.setText(text);
                content.setMovementMethod(LinkMovementMethod.getInstance());
            }
            content.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (related != null) {
            for (View view : related) {
                if (view != null) {
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /** Shows the address in the text view, or hides its layout when there is none. */
    public static void bindAddress(String address, TextView addressText, View layout) {
        // The text view keeps its old text when the address is missing; only the layout is hidden.
        boolean show = !isEmptyOrNullString(address);
        if (show && addressText != null) {
            addressText.setText(address);
        }
        if (layout != null) {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The date re-written from one pattern to another; null when it does not parse. */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        // Builds new English-locale formatters on each call, so month names parse and print in
        // English whatever the device language, and no formatter is shared between threads. The
        // argument order differs from the SimpleDateFormat overload further down.
        return convertDateFormat(new SimpleDateFormat(fromPattern, Locale.ENGLISH), new SimpleDateFormat(toPattern, Locale.ENGLISH), date);
    }

    /** The date as "dd MMM yyyy" (e.g. 05 Feb 2024). */
    public static String formatDateMedium(String date, String fromPattern) {
        return convertDateFormat(date, fromPattern, "dd MMM yyyy");
    }

    /** The date with the month in full (e.g. 05 February 2024). */
    public static String formatDateLong(String date, String fromPattern) {
        return convertDateFormat(date, fromPattern, "dd MMMM yyyy");
    }

    /** A 24-hour time ("HH:mm" or "HH:mm:ss") as a 12-hour time ("h:mm a"). */
    public static String formatTo12HFormat(String time) {
        if (time == null) {
            return "";
        }
        // Input longer than five characters after trimming is read with seconds. "13:05:30" gives
        // "1:05 PM", as does "13:05", and text that does not parse gives null.
        String pattern = time.trim().length() > 5 ? "HH:mm:ss" : "HH:mm";
        return convertDateFormat(time.trim(), pattern, "h:mm a");
    }

    /** An amount as Singapore dollars with two decimals ("S$12.50"). */
    public static String convertToSDollar(String amount) {
        // Null, blank or "null" amounts print as "S$0.00", and "12.5" gives "S$12.50". Text that
        // is not a number is returned unchanged after "S$", so "abc" gives "S$abc". Locale.US
        // keeps the decimal separator a dot.
        if (amount == null || amount.trim().isEmpty() || amount.equalsIgnoreCase("null")) {
            amount = "0";
        }
        try {
            return String.format(Locale.US, "S$%.2f", Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return "S$" + amount;
        }
    }

    /** The cuisines as one comma-separated line. */
    public static String convertArrayToStringForCuisine(String[] cuisines) {
        if (cuisines == null) {
            return "";
        }
        // A null array gives "", and so does an empty one.
        return TextUtils.join(", ", cuisines);
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text == null ? "" : text;
        }
        // Only the first character is upper-cased and the rest is kept, so "hELLO" gives "HELLO";
        // null gives "".
        return text.substring(0, 1).toUpperCase(Locale.ENGLISH) + text.substring(1);
    }

    // ---- Layout ----

    /** The share of the screen width a horizontal card takes on this device. */
    public static float getHorizontalCardDimenForDevice(Context context) {
        // Tablets get 45% of the width; other devices and a null context get 85%.
        return context != null && isTablet(context) ? 0.45f : 0.85f;
    }

    // ---- Member and audience ids ----

    /**
     * The signed-in member's SSO id in the app's encrypted form ("" when signed out): sign-in stores
     * the id as the backend sends it, and the game calls (GameRepository) decrypt this value.
     */
    public static String getSsoId() {
        // Reads the raw stored id and passes it through CryptoUtils.encrypt with the application
        // context.
        return app.util.CryptoUtils.encrypt(MeclubApplication.appContext, new SharedPreferencesHelper(MeclubApplication.appContext).getString(Links.SSO_ID));
    }

    public static String getSsoIdBase64() {
        // Base64 of the stored id's UTF-8 bytes with NO_WRAP, so the result has no line breaks.
        return Base64.encodeToString(new SharedPreferencesHelper(MeclubApplication.appContext).getString(Links.SSO_ID).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The audience id (from the audience SDK's store, else the copy in the app's preferences). */
    public static String getLotameId() {
        // The in-memory UserIds value wins when non-empty; otherwise the copy stored in
        // preferences is returned.
        if (!TextUtils.isEmpty(UserIds.lotameId)) {
            return UserIds.lotameId;
        }
        return new SharedPreferencesHelper(MeclubApplication.appContext).getString(Links.LotameID);
    }

    /** The member's audience segments sent with ad requests. */
    public static String getMeidSegments() {
        return new SharedPreferencesHelper(MeclubApplication.appContext).getString(Links.meSegments);
    }

    /** The ad targeting value stored under the member audience id key. */
    public static String getAdTargeting(SharedPreferencesHelper prefs) {
        // Uses the caller's preferences helper rather than creating a new one.
        return prefs.getString(Links.meId);
    }

    public static void setShouldHideGameIntroduction(Context context, boolean hide) {
        new SharedPreferencesHelper(context).putBoolean(Links.SHOULD_HIDE_GAME_INTRODUCTION, hide);
    }

    // ---- Stored banner images ----

    /** The image stored under the key (PNG bytes), or null. */
    public static byte[] getImageData(Context context, String key) {
        // A missing or empty entry gives null, and text that is not valid Base64 also gives null
        // rather than throwing.
        String stored = new SharedPreferencesHelper(context).getString(key);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            return Base64.decode(stored, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Stores the image under the key when it differs from the stored one; true when it was new. */
    public static boolean saveImageData(Context context, Bitmap bitmap, String key) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        String encoded = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context);
        // Writing only on a change lets callers tell from the result whether a new image arrived;
        // storing the same encoded image again returns false.
        if (!encoded.equals(prefs.getString(key))) {
            prefs.putString(key, encoded);
            return true;
        }
        return false;
    }

    /** The date text re-written from one format into another; null when it does not parse. */
    public static String convertDateFormat(java.text.SimpleDateFormat from, java.text.SimpleDateFormat to, String date) {
        try {
            // Any failure returns null, including a null date or text that does not match the
            // pattern from its start.
            return to.format(from.parse(date));
        } catch (Exception e) {
            return null;
        }
    }

    // ---- Web pages ----

    private static final String PAGE_HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>";

    /** A page holding the travel search widget markup. */
    public static String getWidgetTravelHTML(String widgetHtml) {
        // widgetHtml is inserted as given, without escaping.
        return PAGE_HEAD + "<body>" + widgetHtml + "</body></html>";
    }

    /**
     * A page holding the restaurant booking widget for the merchant, tagged with the member. The
     * booking service's widget script (under AppGlobalUrl.BASE_URL_QUANDOO) fills the widget markup
     * and reports through the page's JavaScript interfaces (WebViewActivity).
     */
    public static String buildWidgetHtml(String widgetHtml, String merchantId, String title, SharedPreferencesHelper prefs) {
        // The merchant id, the title and the raw stored SSO id are HTML-escaped into body data
        // attributes, so quotes in them stay inside the attribute values. widgetHtml is inserted
        // as given, and the script URL is the booking base URL plus "widget.js".
        return PAGE_HEAD + "<body data-merchant-id=\"" + TextUtils.htmlEncode(merchantId) + "\" data-title=\""
                + TextUtils.htmlEncode(title) + "\" data-member=\"" + TextUtils.htmlEncode(prefs.getString(Links.SSO_ID)) + "\">"
                + widgetHtml + "<script src=\"" + AppGlobalUrl.BASE_URL_QUANDOO + "widget.js\"></script></body></html>";
    }

    /** The HTML in a page that sets the given font family. */
    public static String wrapHtmlWithFont(String html, String fontFamily, SharedPreferencesHelper prefs) {
        // Sets only a body font-family rule, without the viewport meta that PAGE_HEAD pages carry.
        return "<html><head><style>body{font-family:'" + fontFamily + "';}</style></head><body>" + html + "</body></html>";
    }

    /** The backend's PayPal checkout page for an offer. */
    public static String getPaypalUrl(Object amount, Object offerId, int quantity, String token, String userId, String email, String... businessAndItem) {
        // Builds the checkout URL on BASE_URL, and Uri.Builder percent-encodes each value. amount
        // and offerId go through String.valueOf, so a null becomes "null". The first optional
        // string becomes "business" and the second "item"; any further ones are ignored.
        Uri.Builder builder = Uri.parse(AppGlobalUrl.BASE_URL + "paypal-checkout").buildUpon()
                .appendQueryParameter("amount", String.valueOf(amount))
                .appendQueryParameter("offer_id", String.valueOf(offerId))
                .appendQueryParameter("quantity", String.valueOf(quantity))
                .appendQueryParameter("token", token)
                .appendQueryParameter("user_id", userId)
                .appendQueryParameter("email", email);
        if (businessAndItem.length > 0) {
            builder.appendQueryParameter("business", businessAndItem[0]);
        }
        if (businessAndItem.length > 1) {
            builder.appendQueryParameter("item", businessAndItem[1]);
        }
        return builder.build().toString();
    }

    /**
     * Each constant selects one font asset in getTypefaceFromFonts.
     */
    public enum FontStyle {
        OPEN_SANS_BOLD,
        OPEN_SANS_SEMIBOLD,
        OPEN_SANS
    }
}
