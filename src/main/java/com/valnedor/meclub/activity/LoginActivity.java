/*
 * Runs the member sign-in screen. A sign-in finishes in one of two ways: Auth0 web login (direct,
 * Apple, Facebook or Google), whose credentials go through signInWith, or an "Authenticated"
 * status line handled by addLine and addLine1. Both ways fill the same profile fields and then
 * call loginSuccess. loginSuccess makes callLoginDataApi post those fields to the backend
 * "save-sso-data" endpoint and store the returned member data in SharedPreferencesHelper.
 * setActionLoginSuccess then either opens thirdPartyUrl or finishes with RESULT_OK. The
 * MCMobileSSO listener is added in onResume and removed before each exit, and isAuthenticated
 * blocks a second post once a response has arrived.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;

import app.util.StringUtils;
import app.ui2.AppUtils;
import app.util.CryptoUtils;

import app.binding.DetailBaseBinding;

import com.valnedor.meclub.utils.SdkInitializer;

import com.google.gson.Gson;

import com.valnedor.meclub.webservices.Links;


import com.facebook.login.LoginManager;

import com.auth0.android.callback.Callback;
import com.auth0.android.authentication.AuthenticationException;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.auth0.android.jwt.JWT;
import com.braze.Braze;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.fragments.CouponFragment;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOListener;
import com.valnedor.mobilesso.MCMobileSSOToken;
import com.valnedor.mobilesso.MCMobileSSOUser;
import com.valnedor.mobilesso.SSOSocialMediaProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.facebook.AccessToken;
import com.valnedor.meclub.webservices.AppGlobalUrl;

@Keep
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag for the Log.d and Log.i calls in this class.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    Context context;
    ProgressDialog pd;
    /**
     * Guards onResume so authListeners is added only once; each path that removes the listener
     * resets it to false, so the next onResume adds it again.
     */
    private boolean isAddedAuthListener = false;
    /**
     * Set true by the Apple, Facebook and Google branches of onClick; onActivityResult reads it to
     * dismiss the spinner when such a flow returns RESULT_CANCELED.
     */
    private boolean isSocialLogin = false;

    /**
     * thirdPartyUrl and the other two extras are read from the launching intent in onCreate. A
     * non-null thirdPartyUrl makes setActionLoginSuccess open a browser instead of returning a
     * result. loginType becomes "social" only in the social branches and is sent as login_type; it
     * is sent as "" when it is null.
     */
    private String thirdPartyUrl, thirdPartyWidget, loginRequired, loginType;
    private String userResponseToken;
    /**
     * Starts false in onCreate and becomes true when any save-sso-data response arrives, whether
     * or not it succeeded. addLine1 checks it so that a later "Authenticated" line does not post
     * the profile again; a network error leaves it false.
     */
    private boolean isAuthenticated;

    /**
     * Profile fields shared by addLine, signInWith and callLoginDataApi; each null value is sent
     * as "" (gender as "Other").
     */
    String user_name, get_ssoId, gender, ssoToken;
    String userEmail, userImage, userMobile, userDob, firstName, lastName;
    DetailBaseBinding binding;

    /**
     * Creates sp, so it must run before any use of sp; onCreate calls it after the binding exists
     * and before trackPageView and setListeners.
     */
    private void initializedControl() {
        context = LoginActivity.this;

        sp = new SharedPreferencesHelper(context);
        SdkInitializer.initialize(context);

        SdkInitializer.activate(this);
        binding.toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * Preference store created in initializedControl; holds the saved member data, the access
     * token sent as a header, and the "password" entry.
     */
    SharedPreferencesHelper sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        Window window = getWindow();
        // The status bar is made transparent and the window background is drawn behind it, so the
        // login background fills the screen.
        Drawable background = getResources().getDrawable(R.drawable.loginBackground);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);
        // A missing extra leaves its field null, which selects the plain RESULT_OK exit in
        // setActionLoginSuccess.
        if (getIntent() != null) {
            thirdPartyUrl = getIntent().getStringExtra("thirdPartyUrl");
            loginRequired = getIntent().getStringExtra("loginType");
            thirdPartyWidget = getIntent().getStringExtra("thirdPartyWidget");
        }

        initializedControl();
        setFont();

        isAuthenticated = false;
        setListeners();
        // Only builds the spinner dialog; the social sign-in branches show it later.
        showProgressDialog();

        // previousPageName is updated after the call, so this page view reports the page the user
        // came from, and the next page sees "signin".
        MainActivity.trackPageView("signin", MainActivity.previousPageName, "signin", "Section Page", sp);
        MainActivity.previousPageName = "signin";
        AppUtils.appendToLog(context, "LoginActivity -- onCreate");
    }

    /**
     * The same instance is added in onResume and removed on every exit, so a removal matches the
     * earlier add.
     */
    MCMobileSSOListener authListeners = new AuthStatusListener(this);

    /**
     * Runs two passes over the current SSO token when the line contains "Authenticated". The first
     * pass also sets the Braze user and email and saves gender raw. The second pass maps gender
     * and overwrites the saved value: "m" gives "Male", "F" gives "Female", "X" gives "Others".
     * Fields the token leaves null keep their earlier values. addLine1 runs afterwards for every
     * line.
     */
    final void addLine(String line) {
        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- addLine");
        // A substring test, so lines such as "--msg--Authenticated ..." also refresh the fields;
        // addLine1 still requires the exact line to continue.
        if (line.contains("Authenticated")) {
            if (MCMobileSSO.getInstance() != null) {
                final MCMobileSSOToken token = MCMobileSSO.getInstance().get_token();
                if (token != null) {
                    final MCMobileSSOUser user = token.get_user();
                    if (user != null) {
                        Log.d(TAG, "user email: " + user.get_email() + "- User ID: " + user.get_ssoId());
                        if (user.get_fullName() != null)
                            user_name = user.get_fullName();

                        if (user.get_ssoId() != null) {
                            get_ssoId = user.get_ssoId();
                            // Braze is switched to this member only when an SSO id is present; the
                            // second pass below does not repeat this.
                            Braze.getInstance(context).changeUser(get_ssoId);
                        }

                        if (user.get_avatar() != null)
                            userImage = user.get_avatar();

                        if (user.get_email() != null) {
                            userEmail = user.get_email();
                            Braze.getInstance(context).getCurrentUser().setEmail(userEmail);
                        }

                        if (user.get_firstName() != null)
                            firstName = user.get_firstName();

                        if (user.get_lastName() != null)
                            lastName = user.get_lastName();

                        if (user.get_dob() != null)
                            userDob = user.get_dob();

                        if (user.get_gender() != null) {
                            gender = user.get_gender();
                            // Stores the gender code as the token gives it; the second pass
                            // replaces it with the mapped word.
                            sp.putString(Links.USER_GENDER, gender);
                        }

                        if (user.get_mobilePhone() != null)
                            userMobile = user.get_mobilePhone();

                        if (user.get_avatar() != null)
                            userImage = user.get_avatar();

                    }
                    if (token.get_tokenString() != null) {
                        ssoToken = token.get_tokenString();
                    }
                }
            }

            // Second pass over the same token. It maps gender to a word before saving it, so the
            // stored value ends as "Male", "Female" or "Others".
            if (MCMobileSSO.getInstance() != null && MCMobileSSO.getInstance().get_token() != null) {
                final MCMobileSSOUser user = MCMobileSSO.getInstance().get_token().get_user();
                if (user != null) {
                    Log.d(TAG, "user email: " + user.get_email() + "- User ID: " + user.get_ssoId());
                    if (user.get_fullName() != null)
                        user_name = user.get_fullName();

                    if (user.get_ssoId() != null)
                        get_ssoId = user.get_ssoId();

                    if (user.get_avatar() != null)
                        userImage = user.get_avatar();

                    if (user.get_email() != null)
                        userEmail = user.get_email();

                    if (user.get_firstName() != null)
                        firstName = user.get_firstName();

                    if (user.get_lastName() != null)
                        lastName = user.get_lastName();

                    if (user.get_dob() != null)
                        userDob = user.get_dob();

                    if (user.get_gender() != null) {
                        gender = MCMobileSSO.getInstance().get_token().get_user().get_gender();
                        if (gender.equalsIgnoreCase("M")) {
                            gender = "Male";
                        } else if (gender.equalsIgnoreCase("F")) {
                            gender = "Female";
                        } else {
                            gender = "Others";
                        }
                        sp.putString(Links.USER_GENDER, gender);
                    }

                    if (user.get_mobilePhone() != null)
                        userMobile = user.get_mobilePhone();

                    if (user.get_avatar() != null)
                        userImage = user.get_avatar();
                }

                if (MCMobileSSO.getInstance().get_token().get_tokenString() != null) {
                    ssoToken = MCMobileSSO.getInstance().get_token().get_tokenString();
                }
            }
        }

        // Called for every line, not only "Authenticated", so the form is re-enabled and messages
        // are shown in all cases.
        addLine1(line);
    }

    /**
     * The "--msg--" marker is removed and the rest is shown in a snackbar, unless it is exactly
     * "Network error". For example, "--msg--Invalid password" shows "Invalid password". Only the
     * exact line "Authenticated", and only before any save response, starts loginSuccess.
     */
    private void addLine1(String line) {
        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- addLine1");

        enableForm();

        if (line.contains("--msg--")) {
            line = line.replace("--msg--", "");
            if (!line.equals("Network error"))
                AppUtils.showSnackbar(line, binding.actionButton);
        }
        if (line.equals("Authenticated")) {
            AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- addLine1 -- Authenticated");
            if (!isAuthenticated) {
                AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- addLine1 -- Authenticated -- " + isAuthenticated);
                loginSuccess();
            }

        }
    }

    /**
     * Builds the save request from the shared profile fields, replacing each null with "". The
     * date of birth is converted from "yyyy-MM-ddTHH:mm:ss" to "dd-MM-yyyy", so
     * "1990-05-17T00:00:00" is sent as "17-05-1990"; a failed conversion is sent as "".
     */
    private void callLoginDataApi() {
        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi");

        RequestModel request = new RequestModel();
        request.user = new UserRequest();

        String formattedString = AppUtils.convertDateFormat(userDob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
        request.user.setDob(userDob == null || formattedString == null ? "" : formattedString);
        request.user.setEmail(userEmail == null ? "" : userEmail);
        request.user.setFirst_name(firstName == null ? "" : firstName);
        request.user.setLast_name(lastName == null ? "" : lastName);
        request.user.setMobile(userMobile == null ? "" : userMobile);
        request.user.setImage_path(userImage == null ? "" : userImage);
        request.user.setLogin_type(loginType != null ? loginType : "");
        request.user.setSso_id(get_ssoId == null ? "" : get_ssoId);
        request.user.setSso_auth_token(ssoToken == null ? "" : ssoToken);
        // When the stored "password" preference is blank, the literal key "password" is passed to
        // CryptoUtils.decrypt instead of a stored value. A successful save clears that preference
        // below, so later sign-ins take this branch.
        if (StringUtils.isBlank(sp.getString("password")))
            request.user.setPassword(CryptoUtils.decrypt(context, "password"));
        else
            request.user.setPassword(CryptoUtils.decrypt(context, sp.getString("password")));
        // Only single letters are mapped here. A value already mapped by addLine, such as
        // "Others", passes through unchanged, and a null gender is sent as "Other".
        if (gender != null) {
            if (gender.equalsIgnoreCase("M")) {
                gender = "Male";
            } else if (gender.equalsIgnoreCase("F")) {
                gender = "Female";
            }
        }
        request.user.setGender(gender == null ? "Other" : gender);

        // The request is converted through Gson into a JSONObject for Volley; on a JSONException
        // the body stays null and the request is still queued.
        String requestString = new Gson().toJson(request);
        JSONObject jsonEmployeeData = null;
        try {
            jsonEmployeeData = new JSONObject(requestString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POSTs to BASE_URL + "save-sso-data". The response lambda, the error lambda and
        // getHeaders all run later on Volley's delivery, not inside this method.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "save-sso-data", jsonEmployeeData,
                response -> {
                    AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response");
                    // Set on every response, so a later "Authenticated" line no longer posts
                    // again, even after a failed save.
                    isAuthenticated = true;

                    ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    // Success needs a non-null message and a responseCode equal to "200", ignoring
                    // case; anything else falls to the else branch below.
                    if (apiResponse != null && apiResponse.responseMessage != null && apiResponse.responseCode.equalsIgnoreCase("200")) {
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- has Response");
                        Log.i("HCT", "callLoginDataApi: " + apiResponse.user);
                        sp.putString(Links.USER_FIRST_NAME, apiResponse.user.first_name);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- firstName: " + (apiResponse.user.first_name != null ? !apiResponse.user.first_name.isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.USER_LAST_NAME, apiResponse.user.last_name);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- lastName: " + (apiResponse.user.last_name != null ? !apiResponse.user.last_name.isEmpty() ? "true" : "false" : "false"));
                        // Clears the stored password once the server has accepted the save.
                        sp.putString("password", "");
                        if (apiResponse.user.dob != null) {
                            // Stored in the same "dd-MM-yyyy" form that is sent in the request.
                            String dob = AppUtils.convertDateFormat(apiResponse.user.dob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
                            sp.putString(Links.USER_DOB, dob);
                            AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- dob");
                        }
                        sp.putString(Links.USER_MOBILE, apiResponse.user.mobile);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- mobile: " + (apiResponse.user.mobile != null ? !apiResponse.user.mobile.isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.USER_IMAGE, apiResponse.user.image);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- avatar: " + (apiResponse.user.image != null ? !apiResponse.user.image.isEmpty() ? "true" : "false" : "false"));
                        // Email is the only member field here that is stored encrypted; the others
                        // are stored as returned.
                        sp.putString(Links.USER_EMAIL, CryptoUtils.encrypt(context, apiResponse.user.email));
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- email: " + (apiResponse.user.email != null ? !apiResponse.user.email.isEmpty() ? "true" : "false" : "false"));
                        // Whitespace is trimmed and newlines are removed, the same cleaning
                        // getHeaders applies when it sends this token.
                        sp.putString(Links.ACCESS_TOKEN, apiResponse.user.access_token.trim().replace("\n", ""));
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- access_token: " + (apiResponse.user.access_token != null ? !apiResponse.user.access_token.trim().isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.SSO_ID, apiResponse.user.sso_id.trim().replace("\n", ""));
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- sso_id: " + (apiResponse.user.sso_id != null ? !apiResponse.user.sso_id.trim().isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.USER_GENDER, apiResponse.user.gender);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- gender1: " + (apiResponse.user.gender != null ? !apiResponse.user.gender.trim().isEmpty() ? "true" : "false" : "false"));
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- gender2: " + (sp.getString(Links.USER_GENDER) != null ? !sp.getString(Links.USER_GENDER).trim().isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.REWARD_POINTS, apiResponse.user.reward_points);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- reward_points: " + (apiResponse.user.reward_points != null ? !apiResponse.user.reward_points.trim().isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- coupon_count: " + (apiResponse.user.coupon_count != null ? !apiResponse.user.coupon_count.trim().isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- survey_count: " + (apiResponse.user.survey_count != null ? !apiResponse.user.survey_count.trim().isEmpty() ? "true" : "false" : "false"));
                        sp.putString(Links.LOGIN_TYPE, apiResponse.user.login_type);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- login_type: " + (apiResponse.user.login_type != null ? !apiResponse.user.login_type.trim().isEmpty() ? "true" : "false" : "false"));
                        // The SSO token and the id are also kept under plain keys; the id from the
                        // sign-in wins, and the server's id is used only when the sign-in gave
                        // none.
                        sp.putString("sso_token", ssoToken);
                        if (TextUtils.isEmpty(get_ssoId))
                            sp.putString("sso_id", apiResponse.user.sso_id);
                        else
                            sp.putString("sso_id", get_ssoId);
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- ssoToken: " + (ssoToken != null ? !ssoToken.trim().isEmpty() ? "true" : "false" : "false"));
                        // Runs after both SSO id keys are written.
                        MainActivity.fetchMeId(false, sp);
                        // The server can return the text "null"; in that case the stored cashback
                        // value is left unchanged.
                        if (!apiResponse.user.cashback_earned.equalsIgnoreCase("null")) {
                            sp.putString(Links.CASHBACK_EARNED, apiResponse.user.cashback_earned);
                            AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response -- cb earn");
                        }
                        // Joins the returned names with one space, so "Ana" and "Lee" are stored
                        // as "Ana Lee".
                        sp.putString(Links.USER_FULL_NAME, apiResponse.user.first_name + " " + apiResponse.user.last_name);

                        // Flags the coupon screen to reload for the member who just signed in.
                        CouponFragment.needsReload = true;
                        if (pd != null && pd.isShowing())
                            pd.dismiss();

                        // Runs only after all preferences are written, because redirectTo3rd reads
                        // Links.SSO_ID.
                        setActionLoginSuccess();

                    } else {
                        // On a non-success answer the spinner is closed and the server message is
                        // shown when it is not empty; nothing is retried.
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        if (apiResponse != null && apiResponse.responseMessage != null && !apiResponse.responseMessage.equalsIgnoreCase("")) {
                            AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- response error -- " + apiResponse.responseCode + " " + apiResponse.responseMessage);
                            AppUtils.showSnackbar(apiResponse.responseMessage, binding.actionButton);
                        }
                    }
                },
                error -> {
                    // Network or HTTP failure: isAuthenticated stays false, so a later
                    // "Authenticated" line can post the profile again.
                    AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- error");
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.showSnackbar(AppUtils.volleyErrorMessage(error), binding.actionButton);
                    if (error.getMessage() != null) {
                        AppUtils.appendToLog(context, "LoginActivity -- authListener1 -- callLoginDataApi -- ErrorDetail -- " + error.getMessage());
                        Log.e("Error--", "" + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String accesToken = sp.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", accesToken != null ? accesToken.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // Uses a 15000 ms timeout with Volley's default retry count and backoff multiplier. A new
        // request queue is created for each call.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

    private void enableForm() {
        // Re-enables the five sign-in controls; addLine1 calls this for every status line.
        binding.leftLayout.setEnabled(true);
        binding.actionButton.setEnabled(true);
        binding.bodyLayout.setEnabled(true);
        binding.footerLayout.setEnabled(true);
        binding.toolbarLayout.setEnabled(true);
    }

    /**
     * Without a network connection nothing is posted and no message is shown from here.
     */
    private void loginSuccess() {
        if (AppUtils.isNetworkAvailable(context)) {
            callLoginDataApi();
            AppUtils.setShouldHideGameIntroduction(this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MCMobileSSO.getInstance().get_delegate().onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 129) {
            setActionLoginSuccess();
        }

        if (resultCode == Activity.RESULT_CANCELED && isSocialLogin) {
            if (pd != null && pd.isShowing()) {
                isSocialLogin = false;
                pd.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        MCMobileSSO.getInstance().removeAuthListener(authListeners);
        isAddedAuthListener = false;
        AppUtils.hideKeyboard(LoginActivity.this);

        Log.e("PATH", "Close1");
        setResult(RESULT_CANCELED, new Intent());
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(LoginActivity.this);

        if (view.getId() == binding.backButton.getId()) {
            finish();
            MCMobileSSO.getInstance().removeAuthListener(authListeners);
            isAddedAuthListener = false;
            AppUtils.hideKeyboard(LoginActivity.this);

            Log.e("PATH", "Close1");
            setResult(RESULT_CANCELED, new Intent());
        } else if (view.getId() == binding.leftLayout.getId()) {
            {
                AppUtils.appendToLog(context, "LoginActivity -- btnSignInWithMeConnect");
                MainActivity.trackSimpleEvent("signin", "NA", "Sign in with meconnect", sp);
                // Direct sign-in: the scope includes offline_access and the audience comes from
                // R.string.authScheme. A failure is ignored and no spinner is shown. loginType is
                // not changed here, so it keeps any earlier value or is sent as "".
                WebAuthProvider.login(MainActivity.authClient)
                        .withScheme("demo")
                        .withScope("openid profile email offline_access")
                        .withAudience(getString(R.string.authScheme))
                        .start(LoginActivity.this, new Callback<Credentials, AuthenticationException>() {
                            @Override
                            public void onFailure(AuthenticationException error) {
                            }

                            @Override
                            public void onSuccess(@NonNull Credentials payload) {
                                signInWith(payload);
                            }
                        });
            }
        } else if (view.getId() == binding.actionButton.getId()) {
            {
                AppUtils.appendToLog(context, "LoginActivity -- btnCreateAnAccount");
                MainActivity.trackSimpleEvent("signin", "NA", "Create a meconnect account", sp);
                // The listener is removed before SignUpActivity opens; because isAddedAuthListener
                // is reset, onResume adds it again when the user returns.
                MCMobileSSO.getInstance().removeAuthListener(authListeners);
                isAddedAuthListener = false;

                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
            }
        } else if (view.getId() == binding.container.getId()) {

            {
                // Apple starts two flows: MCMobileSSO socialConnect and an Auth0 login on the
                // "apple" connection. The Auth0 success callback discards the credentials, so this
                // branch never reaches signInWith.
                if (pd != null)
                    pd.show();
                AppUtils.appendToLog(context, "LoginActivity -- llApple");
                MainActivity.trackSimpleEvent("signin", "NA", "SIGN IN WITH APPLE", sp);
                loginType = "social";
                isSocialLogin = true;
                MCMobileSSO.getInstance().socialConnect(LoginActivity.this, SSOSocialMediaProvider.APPLE);

                WebAuthProvider.login(MainActivity.authClient)
                        .withConnection("apple")
                        .withAudience(getString(R.string.authScheme))
                        .start(LoginActivity.this, new Callback<Credentials, AuthenticationException>() {
                            @Override
                            public void onFailure(AuthenticationException error) {
                            }

                            @Override
                            public void onSuccess(@NonNull Credentials payload) {
                                // do nothing
                            }
                        });
            }
        } else if (view.getId() == binding.bodyLayout.getId()) {

            {
                if (pd != null)
                    pd.show();
                AppUtils.appendToLog(context, "LoginActivity -- llFacebook");
                MainActivity.trackSimpleEvent("signin", "NA", "SIGN IN WITH FACEBOOK", sp);
                loginType = "social";
                isSocialLogin = true;
                // Without a Facebook app id the SDK is not started, and then there is no Facebook session to log out of.
                if (com.facebook.FacebookSdk.isInitialized() && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }

                // Facebook login through Auth0: a failure closes the spinner and a success goes
                // through signInWith.
                WebAuthProvider.login(MainActivity.authClient)
                        .withConnection("facebook")
                        .withAudience(getString(R.string.authScheme))
                        .start(LoginActivity.this, new Callback<Credentials, AuthenticationException>() {
                            @Override
                            public void onFailure(AuthenticationException error) {
                                if (pd != null && pd.isShowing()) pd.dismiss();
                            }

                            @Override
                            public void onSuccess(@NonNull Credentials payload) {
                                signInWith(payload);
                            }
                        });
            }
        } else if (view.getId() == binding.footerLayout.getId()) {

            {
                if (pd != null)
                    pd.show();
                AppUtils.appendToLog(context, "LoginActivity -- llGoogle");
                MainActivity.trackSimpleEvent("signin", "NA", "SIGN IN WITH GOOGLE", sp);
                loginType = "social";
                isSocialLogin = true;

                // Google follows the same path as Facebook, without the Facebook session logout.
                WebAuthProvider.login(MainActivity.authClient).withConnection("google")
                        .withAudience(getString(R.string.authScheme))
                        .start(LoginActivity.this, new Callback<Credentials, AuthenticationException>() {
                            @Override
                            public void onFailure(AuthenticationException error) {
                                if (pd != null && pd.isShowing()) pd.dismiss();
                            }

                            @Override
                            public void onSuccess(@NonNull Credentials payload) {
                                signInWith(payload);
                            }
                        });
            }
        }
    }

    /** The member of an Auth0 sign-in, from its ID token as the detail screens take it, saved through loginSuccess(). */
    private void signInWith(Credentials payload) {
        // Reads the profile from the ID token claims; a claim that is absent gives null, which
        // callLoginDataApi later sends as "".
        JWT jwt = new JWT(payload.getIdToken());
        get_ssoId = jwt.getClaim("external_id").asString();
        userEmail = jwt.getClaim("email").asString();
        firstName = jwt.getClaim("first_name").asString();
        lastName = jwt.getClaim("last_name").asString();
        userImage = jwt.getClaim("picture").asString();
        gender = jwt.getClaim("gender").asString();
        // The Auth0 access token becomes ssoToken, which is sent as sso_auth_token and stored
        // under "sso_token".
        ssoToken = payload.getAccessToken();
        // The sign-in library holds this member's token too: its own calls for the member (change password) send it.
        try {
            // Expiry is sent in seconds, so an expiry time of 90000 ms becomes 90. A JSONException
            // only skips this hand-over, and loginSuccess still runs.
            MCMobileSSO.getInstance().migrateToken(new JSONObject().put("token", ssoToken).put("expiry", payload.getExpiresAt().getTime() / 1000)
                    .put("profile", new JSONObject().put("sso_id", get_ssoId).put("email", userEmail).put("first_name", firstName).put("last_name", lastName)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginSuccess();
    }

    /**
     * Both outcomes close the screen. With a thirdPartyUrl the browser opens and no result is set;
     * otherwise the caller gets RESULT_OK with isSuccess=true. The listener is removed either way.
     */
    private void setActionLoginSuccess() {
        AppUtils.setShouldHideGameIntroduction(this, false);

        if (thirdPartyUrl != null) {
            AppUtils.appendToLog(context, "LoginActivity -- setActionLoginSuccess -- thirdpart");

            redirectTo3rd();

        } else {
            AppUtils.appendToLog(context, "LoginActivity -- setActionLoginSuccess -- result");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isSuccess", true);
            setResult(Activity.RESULT_OK, returnIntent);
            Log.i(TAG, "Login Success");
            finish();

        }

        MCMobileSSO.getInstance().removeAuthListener(authListeners);
        isAddedAuthListener = false;
        AppUtils.hideKeyboard(LoginActivity.this);
    }

    private void redirectTo3rd() {
        // The encrypted SSO id is appended to thirdPartyUrl as is, with no separator or URL
        // encoding, so the URL must end where the id belongs.
        String substring = CryptoUtils.encrypt(context, sp.getString(Links.SSO_ID));
        String completeUrl = thirdPartyUrl + substring;

        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(completeUrl)));
        finish();
    }

    private void setFont() {
        AppUtils.getTypefaceFromFonts(context, binding.captionText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.subtitleText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.titleText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.actionButton, AppUtils.FontStyle.OPEN_SANS_SEMIBOLD);
        AppUtils.getTypefaceFromFonts(context, binding.timeText, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.valueText, AppUtils.FontStyle.OPEN_SANS_BOLD);

        // ORs the underline flag into the existing paint flags so the other flags are kept.
        binding.actionButton.setPaintFlags(binding.actionButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setListeners() {
        // All six clickable views send their clicks to onClick, which tells them apart by id.
        binding.backButton.setOnClickListener(this);
        binding.leftLayout.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        binding.container.setOnClickListener(this);
        binding.bodyLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
    }

    private void showProgressDialog() {
        // Builds a spinner that cannot be closed by touching outside it. The response, error,
        // failure and cancel paths dismiss it only when it is showing.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please wait...");
        pd.setIndeterminate(true);
        pd.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag keeps resumes from adding the same listener twice; the flag is cleared wherever
        // the listener is removed.
        if (!isAddedAuthListener) {
            MCMobileSSO.getInstance().addAuthListener(authListeners);
            isAddedAuthListener = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the listener on every destroy, even when an earlier exit path already removed
        // it.
        MCMobileSSO.getInstance().removeAuthListener(authListeners);
        super.onDestroy();
    }
}
