/*
 * Runs a passcode screen where a member types or scans a promo code, posts it to the server's
 * promo endpoint and shows the outcome in a dialog. Every button click in onClick first checks the
 * stored SSO id. When that id is empty, authenticateThen runs a web login, saves the returned
 * profile and tokens to preferences, then resumes the chosen action by its constant. Scanned QR
 * contents come back through onActivityResult, which passes ticket codes through whole and pulls
 * the code out of promo URLs. Both go to submitPromoCode, whose request is sent by
 * sendPromoRequest; the response type decides whether a dialog opens, a tab is selected or the
 * survey list is pushed.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.StringUtils;
import app.util.ToastUtils;


import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.auth0.android.callback.Callback;
import com.auth0.android.authentication.AuthenticationException;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.auth0.android.jwt.JWT;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.braze.Braze;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;

import com.valnedor.meclub.webservices.Links;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import android.text.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * One listener serves all three buttons; onClick tells them apart by view id.
 */
public class PromoCodeFragment extends Fragment implements View.OnClickListener {

    // Actions to resume once the login flow has completed
    private static final int RC_COUPON_LOGIN = 120;
    /**
     * RC_COUPON_LOGIN and RC_SCAN_LOGIN are also matched as request codes at the top of
     * onActivityResult, so their values must differ from the scanner's request code or a scan
     * result would be taken for a login result.
     */
    private static final int RC_SCAN_LOGIN = 121;
    private static final int RC_SUBMIT_LOGIN = 113;

    /**
     * Hidden in initViews; MainActivity shows it when a promo request starts and hides it in both
     * the success and error callbacks.
     */
    private ProgressBar pb;
    private EditText txt_hidden_passcode;
    private Button btn_passcode_submit;
    private Button btn_qr_scan;
    private Button btn_coupon;
    private String hidden_passcode = "";
    View rootView;
    Context context;
    NestedScrollView nestedscrollview;
    /**
     * Created in onCreateView; read for the SSO id and access token, and written with the login
     * tokens after authentication.
     */
    SharedPreferencesHelper preferences;
    /**
     * These three are shared by every path that pushes SurveyListFragment; fragmentManager is set
     * only in onCreateView, so navigation relies on the view having been created.
     */
    Fragment contentFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    /**
     * Set up in initViews and started either by the scan button or after a login; its result
     * arrives in onActivityResult.
     */
    private IntentIntegrator qrScanner;
    private Dialog loadingDialog;
    private Calendar calendar = Calendar.getInstance();
    private boolean isPasscodeSubmittedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        rootView = inflater.inflate(R.layout.fragment_promo_code, container, false);
        // The cached activity serves as the context for every dialog, preference helper and
        // request queue in this fragment.
        context = getActivity();
        preferences = new SharedPreferencesHelper(context);
        AppUtils.displayUnreadDetailInNavIcon(context);


        fragmentManager = getFragmentManager();
        initViews();
        return rootView;
    }

    private void initViews() {
        nestedscrollview = rootView.findViewById(R.id.nested_scroll_view);
        pb = rootView.findViewById(R.id.progress_bar);
        pb.setVisibility(View.GONE);

        // Binding the scanner to this fragment sends the scan result to this fragment's
        // onActivityResult rather than only to the activity's.
        qrScanner = IntentIntegrator.forSupportFragment(this);
        qrScanner.setPrompt("Scan QR Code");
        qrScanner.setOrientationLocked(false);
        // Only QR codes are accepted; the screen is unlocked so the scanner can rotate.
        qrScanner.setDesiredBarcodeFormats("QR_CODE");
        qrScanner.setBeepEnabled(false);
        qrScanner.setBarcodeImageEnabled(true);

        btn_passcode_submit = rootView.findViewById(R.id.btn_passcode_submit);
        btn_qr_scan = rootView.findViewById(R.id.btn_qr_scan);
        btn_coupon = rootView.findViewById(R.id.btn_coupon);
        txt_hidden_passcode = rootView.findViewById(R.id.txt_hidden_passcode);


        btn_passcode_submit.setOnClickListener(this);
        btn_qr_scan.setOnClickListener(this);
        btn_coupon.setOnClickListener(this);
    }

    /**
     * Builds the body from the stored sso_id and the given code. A JSONException during put is
     * only logged, and the request still goes out with whichever fields were set. This path always
     * passes fromCoupon as false.
     */
    private void submitPromoCode(String promoCode){
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        JSONObject postData = new JSONObject();
        try {
            postData.put("sso_id", helper.getString(Links.SSO_ID));
            postData.put("promo_code", promoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPromoRequest(false, postData);
    }

    /**
     * fromCoupon only decides whether loadingDialog is also cancelled when the user presses OK on
     * the success dialog.
     */
    private void sendPromoRequest(final boolean fromCoupon, JSONObject postData){
        ((MainActivity) getActivity()).showProgress(pb);

        // The same base-plus-endpoint string is what onActivityResult looks for inside scanned
        // URLs.
        String Url=AppGlobalUrl.BASE_URL + "promo_code_mobile";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST
                , Url, postData,
                response -> {
                    // The response can arrive after the fragment has left its activity; returning
                    // here avoids touching the UI through a missing activity.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress(pb);

                    try {
                        // The input is cleared before parsing, so the field empties even when the
                        // response cannot be read.
                        txt_hidden_passcode.setText("");
                        // The expected shape is a Data object holding status_complete, type and
                        // mss. Any missing key throws and lands in the catch below, which falls
                        // back to the top-level responseMessage.
                        JSONObject jsonObj = response.getJSONObject("Data");
                        boolean status_complete = jsonObj.getBoolean("status_complete");
                        String type = jsonObj.getString("type");
                        String mss = jsonObj.getString("mss");

                        // This check is case-sensitive and runs before status_complete is read.
                        // "Ticket" therefore always gets the titled result dialog. "ticket" falls
                        // through; with status_complete true, its lowercase form matches no case
                        // in the switch, so OK only closes the dialog.
                        if(type.equals("Ticket")) {
                           showResultDialog(jsonObj.getString("mss_header"), mss);
                            return;
                        }
                        // On success, the follow-up navigation waits until the user presses OK,
                        // not until the dialog is shown.
                        if(status_complete) {
                            final Dialog mDialog = new Dialog(context);

                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mDialog.setCancelable(true);
                            mDialog.setContentView(R.layout.dialog_message);
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            Button btn_ok = mDialog.findViewById(R.id.btn_ok);
                            btn_ok.setOnClickListener(view -> {
                                mDialog.cancel();
                                if (fromCoupon) loadingDialog.cancel();
                                if (type != null) {
                                    // Trimming and lowercasing let " Coupon " and "COUPON" both
                                    // reach the coupon case; any other type just closes the
                                    // dialog.
                                    switch (type.trim().toLowerCase()) {
                                        case "coupon":
                                            // The static flag on CouponFragment is raised before
                                            // MainActivity is asked to select tab index 1.
                                            CouponFragment.needsReload = true;
                                            ((MainActivity) requireActivity()).selectTab(1);
                                            break;
                                        case "survey":
                                            contentFragment = new SurveyListFragment();
                                            fragmentTransaction = fragmentManager.beginTransaction();
                                            // The survey list is added on top with a back-stack
                                            // entry rather than replacing this fragment, so Back
                                            // returns to this screen.
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.add(R.id.main_fragment_container, contentFragment);
                                            fragmentTransaction.commit();
                                            break;
                                    }
                                }

                            });

                            TextView txt_variable = mDialog.findViewById(R.id.txt_variable);
                            txt_variable.setText(mss);
                            mDialog.show();
                        } else {
                            Dialog mDialog = new Dialog(context);
                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mDialog.setCancelable(true);

                            mDialog.setContentView(R.layout.dialog_message);
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            Button btn_ok = mDialog.findViewById(R.id.btn_ok);
                            btn_ok.setOnClickListener(view -> mDialog.cancel());

                            TextView txt_variable = mDialog.findViewById(R.id.txt_variable);
                            txt_variable.setText(mss);
                            mDialog.show();
                        }
                    } catch (JSONException e) {
                        try {
                            // If responseMessage is absent, getString throws and the inner catch
                            // only logs it, so the user sees nothing.
                            if(response.getString("responseMessage") != null && !response.getString("responseMessage").equalsIgnoreCase("")) {
                                ToastUtils.showShortToastIfNotEmpty(context,
                                        response.getString("responseMessage"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Same detached-activity guard as the success path. A network failure shows a
                    // generic snackbar anchored to the input field.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress(pb);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.showSnackbar("Failed to get response", txt_hidden_passcode);

                    if(error.getMessage()!=null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String accessToken = preferences.getString(Links.ACCESS_TOKEN);
                // The token is trimmed and its line breaks removed because a header value may not
                // contain line breaks; a missing token is sent as an empty header.
                headers.put("accesstoken", accessToken!=null? accessToken.trim().replace("\n", ""):"");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Each attempt waits up to 15000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created for every submission.
        Volley.newRequestQueue(context).add(jsonRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tracking runs only while an activity is attached. The page view is sent with the old
     * previousPageName before it is overwritten with "earn", so the next screen reports this one
     * as its predecessor.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            MainActivity.trackPageView("earn", MainActivity.previousPageName, "earn", "Section Page", preferences);
            MainActivity.previousPageName = "earn";
        }

    }

    /**
     * action must be one of the three RC constants; any other value saves the login without
     * resuming anything. On failure the error is only turned into a stack-trace string, and the
     * pending action is dropped.
     */
    private void authenticateThen(final int action) {
        WebAuthProvider.login(MainActivity.authClient)
                .withScheme("com.example.android.member")
                .withScope("openid profile email offline_access")
                .withAudience("https://connect.example/api")
                .start(context, new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials credentials) {

                        // Claims are read from the ID token; an absent claim yields null, which
                        // the code below turns into defaults where it handles that case.
                        JWT jwt = new JWT(credentials.getIdToken());
                        Long expiryJwttoken = jwt.getClaim("exp").asLong();
                        String external_id = jwt.getClaim("external_id").asString();
                        String email = jwt.getClaim("email").asString();
                        String first_name = jwt.getClaim("first_name").asString();
                        String last_name = jwt.getClaim("last_name").asString();
                        String picture = jwt.getClaim("picture").asString();
                        String gender = jwt.getClaim("gender").asString();

                        Braze.getInstance(context).changeUser(external_id);

                        RequestModel requestModel = new RequestModel();
                        requestModel.user = new UserRequest();
                        // Date of birth and mobile are not in the token and are sent empty; a
                        // missing name or picture becomes "" and a missing gender becomes "Other".
                        requestModel.user.setDob("");

                        // Email, external id and access token go through CryptoUtils.decrypt
                        // before entering the model, while preferences below keep the raw
                        // external_id and access token.
                        requestModel.user.setEmail(CryptoUtils.decrypt(context, email));

                        requestModel.user.setFirst_name(first_name == null ? "" : first_name);
                        requestModel.user.setLast_name(last_name == null ? "" : last_name);
                        requestModel.user.setMobile("");
                        requestModel.user.setImage_path(picture == null ? "" : picture);
                        requestModel.user.setLogin_type("social");

                        requestModel.user.setSso_id(CryptoUtils.decrypt(context, external_id));

                        requestModel.user.setSso_auth_token(CryptoUtils.decrypt(context, credentials.getAccessToken()));
                        requestModel.user.setGender(gender == null ? "Other" : gender);

                        // The expiry is stored only when the token carries an exp claim.
                        if (expiryJwttoken != null) {
                            preferences.putLong(Links.TOKEN_EXPIRY, expiryJwttoken);
                        }
                        preferences.putString(Links.EXTERNAL_ID, external_id);
                        preferences.putString(Links.SSO_AUTH_TOKEN, credentials.getAccessToken());
                        MainActivity.saveLoginData(requestModel, preferences, getActivity());
                        // The resumed actions mirror onClick: the coupon action pushes the survey
                        // list, the scan action reopens the scanner, and the submit action resends
                        // the code.
                        if (action == RC_COUPON_LOGIN) {
                            MainActivity.navigationSource = "BackMenu";
                            contentFragment = new SurveyListFragment();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.add(R.id.main_fragment_container, contentFragment);
                            fragmentTransaction.commit();
                        } else if (action == RC_SCAN_LOGIN) {
                            qrScanner.initiateScan();
                        } else if (action == RC_SUBMIT_LOGIN) {
                            // The field is read again here, so a code typed before the login
                            // prompt is the one submitted.
                            submitPromoCode(txt_hidden_passcode.getText().toString().trim());
                        }
                    }

                    @Override
                    public void onFailure(AuthenticationException error) {
                        Log.getStackTraceString(error);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_passcode_submit) {
            // The submit event is logged before validation, so blank submits are counted too.
            logSubmitEvent();
            // A blank or whitespace-only code shows a prompt dialog and goes no further.
            if (StringUtils.isBlank(txt_hidden_passcode.getText().toString().trim())) {
                Dialog mDialog = new Dialog(context);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setCancelable(true);

                mDialog.setContentView(R.layout.dialog_message);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button btn_ok = mDialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(view -> mDialog.cancel());
                TextView txt_variable = mDialog.findViewById(R.id.txt_variable);
                txt_variable.setText("Please enter passcode");
                mDialog.show();
                return;
            }
            // An empty stored SSO id means no login; the submission resumes after authentication.
            if (preferences.getString(Links.SSO_ID).equals("")) {
                authenticateThen(RC_SUBMIT_LOGIN);
                return;
            }
            // With no network, the tap does nothing and shows no message.
            if (AppUtils.isNetworkAvailable(context) &&
                    !TextUtils.isEmpty(txt_hidden_passcode.getText().toString().trim())) {
                submitPromoCode(txt_hidden_passcode.getText().toString().trim());
            }
        } else if (id == R.id.btn_qr_scan) {
            // The scan event is tracked before the login check, so taps from users who are not
            // logged in are counted as well.
            MainActivity.trackSimpleEvent("earn", "NA", "Scan", preferences);
            if (preferences.getString(Links.SSO_ID).equals("")) {
                authenticateThen(RC_SCAN_LOGIN);
                return;
            }
            qrScanner.initiateScan();
        } else if (id == R.id.btn_coupon) {
            if (preferences.getString(Links.SSO_ID).equals("")) {
                authenticateThen(RC_COUPON_LOGIN);
                return;
            }
            // navigationSource is set before the survey list is pushed; the same steps run after a
            // coupon-triggered login.
            MainActivity.navigationSource = "BackMenu";
            contentFragment = new SurveyListFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, contentFragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Login request codes are handled first. Any other result goes to the scanner's parser, which
     * returns null for results it did not start, and those are passed to super.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode==RC_COUPON_LOGIN && resultCode==RESULT_OK) {
            MainActivity.navigationSource = "BackMenu";
            contentFragment = new SurveyListFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, contentFragment);
            fragmentTransaction.commit();
            return;
        }
        if (requestCode==RC_SCAN_LOGIN && resultCode==RESULT_OK) {
            qrScanner.initiateScan();
            return;
        }
        final IntentResult scanData = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanData != null) {
            // A cancelled scan gives null contents and is ignored without a message.
            final String promo_code = scanData.getContents();

            try {
                if (promo_code != null) {
                    if (!AppUtils.isNetworkAvailable(getContext())) {
                        ToastUtils.showLongToast(getContext(), getString(R.string.no_internet_connection));
                        return;
                    }

                    String fullQRCode = scanData.getContents();

                    // Any content containing "ticket" anywhere is submitted whole before URL
                    // checks; for example, "abc-ticket-1" is sent unchanged.
                    if (fullQRCode.contains("ticket")) {
                        submitPromoCode(fullQRCode);
                        return;
                    }

                    // Other codes must be a valid URL that contains the promo endpoint; anything
                    // else shows an "Invalid QR code" dialog.
                    if (URLUtil.isValidUrl(fullQRCode) && fullQRCode.contains(AppGlobalUrl.BASE_URL + "promo_code_mobile")) {
                        String extractString = StringUtils.extractQueryValue(fullQRCode);
                        // If the extracted value still contains the endpoint URL, no code was
                        // pulled out and the scan is dropped silently.
                        if (extractString.contains(AppGlobalUrl.BASE_URL + "promo_code_mobile")) return;
                        submitPromoCode(extractString);
                    } else {
                        showResultDialog("Error", "Invalid QR code");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), scanData.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Used for ticket responses and invalid scans. It uses the result layout with a title and a
     * close button instead of the message layout's OK button.
     */
    private void showResultDialog(String title, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.dialog_result);

        ImageButton btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(view -> dialog.dismiss());

        TextView txt_variable = dialog.findViewById(R.id.txt_title);
        txt_variable.setText(title);

        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        txtMessage.setText(message);

        dialog.show();
    }

    /**
     * Records a form-submit analytics event for the passcode form on the earn page.
     */
    private void logSubmitEvent() {
        MainActivity.trackFormAnalytics("earn", "Passcode", "Submit", preferences);
    }
}
