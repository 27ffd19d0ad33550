/*
 * Runs a sign-in screen that passes two typed fields to a single-sign-on SDK and, once the SDK
 * reports the user as authenticated, posts the SDK's user profile to the backend and saves the
 * returned account data in shared preferences. Sign-in results arrive asynchronously through the
 * authListeners callback, which onCreate registers and every exit path removes. A separate
 * forgot-password dialog chains three Volley requests in order: a domain check, a user-exists
 * check and the reset request, then shows a confirmation popup. One ProgressDialog built in
 * onCreate is shown and dismissed across these asynchronous steps. Failed sign-ins are counted,
 * and every fifth failure offers the reset dialog.
 */
package com.valnedor.meclub.activity;

import app.binding.FormBaseBinding;
import com.melvadex.oneflexi.android.member.R;

import app.ui2.EmailValidator;
import app.ui2.TextFieldHelper;
import app.ui2.AppUtils;

import app.util.CryptoUtils;
import app.util.StringUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import com.valnedor.meclub.webservices.Links;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braze.Braze;
import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.fragments.CouponFragment;
import com.valnedor.meclub.model.PasswordResetModel;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;
import com.valnedor.mobilesso.MCMobileSSOToken;
import com.valnedor.mobilesso.MCMobileSSOUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The activity is itself the click and focus listener for the form views, and onClick and
 * onFocusChange branch on the view id.
 */
@Keep
public class NormalLoginActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set in onCreate; every form view is reached through it, so nothing may touch it before
     * setContentView runs.
     */
    private FormBaseBinding binding;
    /**
     * Tracks whether emailInput currently shows its text in plain form; the closeButton branch of
     * onClick flips it.
     */
    private boolean isShowPass = false;
    /**
     * Filled as a side effect of getUserRequest and read later by the callAuthenticationApi
     * response handler, which stores them in preferences.
     */
    String ssoToken, get_ssoId;

    String user_name;
    String firstName;
    String lastName;
    String gender;
    String userDob;
    String userMobile;
    String userEmail;

    /**
     * Set to this in onCreate and used for preferences, Braze, logging and Volley queues.
     */
    private Context context;
    private SharedPreferencesHelper sp;
    /**
     * These four are reassigned each time forgotPasword builds a dialog, and the async request
     * callbacks read them, so they always refer to the most recently built dialog.
     */
    private Dialog dialogForgotPassword;
    private EditText etForgotPasswordEmail;
    private ImageView imgErrorForgotPasswordEmail;
    private TextInputLayout tilForgotPasswordEmail;
    /**
     * Built once in onCreate but not shown; the sign-in path and the forgot-password chain show it
     * and several callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Counts non-empty sign-in error messages; at 5 it is reset to 0 and the reset-password prompt
     * appears.
     */
    private int countError = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns the binding; it must come before any use of binding
        // below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_normal_login);
        context = this;
        sp = new SharedPreferencesHelper(context);

        Window window = this.getWindow();
        // On Android the status bar colour set next only takes effect while this flag is set on
        // the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(android.R.color.black));

        AppUtils.getTypefaceFromFonts(this, binding.resetButton, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(this, binding.submitButton, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(this, binding.nameInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(this, binding.emailInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(this, binding.messageText, AppUtils.FontStyle.OPEN_SANS);

        // In compact mode each li becomes its own list line, and the HTML parser treats the plain
        // newlines as whitespace.
        binding.messageText.setText(Html.fromHtml("With the increasing frequency and more sophisticated " +
                "forms of cyberattacks, here are a few tips from us to help secure your " +
                "Digital experience with Northwind:\n" +
                "    <li>&nbsp;&nbsp;Use a mix of uppercase & lowercase letters, numbers and symbols.</li>\n" +
                "    <li>&nbsp;&nbsp;Change your password frequently.</li>\n" +
                "    <li>&nbsp;&nbsp;Avoid using the same password across different platforms to prevent misuse of stolen credentials.</li>", Html.FROM_HTML_MODE_COMPACT));

        // Registered here and removed on back, on cancel, on success and in onDestroy; the listener
        // calls callAuthenticationApi after a successful SDK sign-in.
        MCMobileSSO.getInstance().addAuthListener(authListeners);
        setListeners();
        // Only creates and configures the dialog; it must run before any click path calls
        // progressDialog.show().
        showProgressDialog();

        /*Google Analytics*/
        MainActivity.trackPageView("meconnectsignin", MainActivity.previousPageName, "signin", "Section Page", sp);
        // trackPageView above still reads the old previous page name, so this update must come
        // after it; the next screen then reports "signin" as its referrer.
        MainActivity.previousPageName = "signin";
        AppUtils.appendToLog(context, "LoginActivity -- onCreate");
    }

    private void setListeners() {
        binding.resetButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);

        // Each watcher keeps its own view, so afterTextChanged can tell which field changed and
        // run the matching validator.
        binding.nameInput.addTextChangedListener(new FieldTextWatcher(binding.nameInput));
        binding.emailInput.addTextChangedListener(new FieldTextWatcher(binding.emailInput));

        binding.nameInput.setOnFocusChangeListener(this);
        binding.emailInput.setOnFocusChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here means the shared SDK instance stops calling this activity's
        // listener after the activity is gone, whatever exit path was taken.
        MCMobileSSO.getInstance().removeAuthListener(authListeners);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MCMobileSSO.getInstance().removeAuthListener(authListeners);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Runs first for every click, so the keyboard closes before any dialog or progress spinner
        // appears.
        AppUtils.hideKeyboard(this);

        int id = view.getId();
        if (id == binding.cancelButton.getId()) {
            AppUtils.appendToLog(this, "LoginActivity -- btnBack");
            MCMobileSSO.getInstance().removeAuthListener(authListeners);
            finish();
        } else if (id == binding.closeButton.getId()) {
            // With isShowPass true the field uses plain text input; with false it adds the
            // password variation, which masks the characters.
            isShowPass = !isShowPass;
            binding.emailInput.setInputType(isShowPass ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type resets the cursor, so this puts it back at the end of the
            // text.
            binding.emailInput.setSelection(binding.emailInput.getText().length());

            binding.closeButton.setImageResource(R.drawable.eyeIcon);
        } else if (id == binding.resetButton.getId()) {
            AppUtils.appendToLog(this, "LoginActivity -- btnForgotPassword");

            /*Forget Password*/
            forgotPasword();
        } else if (id == binding.submitButton.getId()) {
            AppUtils.appendToLog(this, "LoginActivity -- btnSignIn");

            /*Google Analytics*/
            MainActivity.trackFormAnalytics("signin", "Sign in to merewards with meconnect", "SIGN IN", sp);

            // Validation and sign-in run only when this reports a connection.
            if (AppUtils.checkNetworkAndNotify(getBaseContext(), binding.cancelButton)) {

                // Both validators are called into locals before the && test so that both fields
                // get their error styling in one tap; a short-circuit test would skip the second
                // field.
                boolean isValidName = validateEmail();
                boolean isValidEmail = validatePassword();

                if (isValidName && isValidEmail) {
                    // Stays visible until the auth listener dismisses it on failure or
                    // callAuthenticationApi dismisses it after the backend replies.
                    progressDialog.show();
                    // nameInput's text goes as the first argument and emailInput's as the second;
                    // the result comes back later through authListeners.onAuthChange, not from
                    // this call.
                    MCMobileSSO.getInstance().signIn(binding.nameInput.getText().toString(), binding.emailInput.getText().toString());
                }
            }
        } else if (id == binding.iconView.getId()) {
            // Hides the panel that the auth listener and callAuthenticationApi show together with
            // errorText.
            binding.formLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == binding.nameInput.getId()) {
            binding.hintText.setVisibility(View.VISIBLE);
            binding.nameInput.setHint("");
            if (binding.emailInput.getText().toString().isEmpty()) {
                binding.counterText.setVisibility(View.INVISIBLE);
                binding.emailInput.setHint(R.string.email_address);
            }
        } else {
            binding.counterText.setVisibility(View.VISIBLE);
            binding.emailInput.setHint("");
            // The other field gets its placeholder back only when it is still empty, so typed text
            // never sits under a restored hint.
            if (binding.nameInput.getText().toString().isEmpty()) {
                binding.hintText.setVisibility(View.INVISIBLE);
                binding.nameInput.setHint(R.string.full_name_hint);
            }
        }
    }

    /**
     * Watches one field and re-runs its validator after each edit, so errors appear and clear as
     * the user types.
     */
    private class FieldTextWatcher implements TextWatcher {

        private final View view;

        private FieldTextWatcher(final View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            // Clears the error flags on both main-form layouts for any edit in any watched field,
            // including the forgot-password field, before afterTextChanged may set them again.
            binding.nameLayout.setErrorEnabled(false);
            binding.emailLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // For example, deleting the last character of nameInput runs validateEmail, which
            // flags the field red at once.
            final int id = view.getId();
            if (id == binding.nameInput.getId()) {
                validateEmail();
            } else if (id == R.id.forgot_password_email_edt) {
                // the forgot-password field is validated on submit
            } else if (id == binding.emailInput.getId()) {
                validatePassword();
            }
        }
    }

    /**
     * Checks nameInput only: the field passes when its trimmed text is non-empty, so "   " fails
     * and " a " passes. The red background, error colour and avatarView icon are set on failure
     * and undone on success.
     */
    private boolean validateEmail() {
        boolean allValid = true;

        if (binding.nameInput.getText().toString().trim().isEmpty()) {
            binding.nameLayout.setError(getString(R.string.please_fill_out_this_field));
            binding.nameInput.setBackgroundResource(R.drawable.inputErrorBackground);
            binding.avatarView.setVisibility(View.VISIBLE);
            binding.nameInput.setTextColor(ContextCompat.getColor(this, R.color.textError));
            allValid = false;
        } else {
            binding.nameLayout.setErrorEnabled(false);
            binding.nameInput.setBackgroundResource(R.drawable.inputBackground);
            binding.avatarView.setVisibility(View.INVISIBLE);
            binding.nameInput.setTextColor(ContextCompat.getColor(this, R.color.textNormal));
        }

        // Runs in both outcomes, matching what onFocusChange does when nameInput gains focus.
        binding.hintText.setVisibility(View.VISIBLE);
        binding.nameInput.setHint("");
        return allValid;
    }

    /**
     * Checks emailInput the same way validateEmail checks nameInput, using logoView as the error
     * icon and counterText as the raised label.
     */
    private boolean validatePassword() {
        boolean allValid = true;

        if (binding.emailInput.getText().toString().trim().isEmpty()) {
            binding.emailLayout.setError(getString(R.string.please_fill_out_this_field));
            binding.emailInput.setBackgroundResource(R.drawable.inputErrorBackground);
            binding.logoView.setVisibility(View.VISIBLE);
            binding.emailInput.setTextColor(ContextCompat.getColor(this, R.color.textError));
            allValid = false;
        } else {
            binding.emailLayout.setErrorEnabled(false);
            binding.emailInput.setBackgroundResource(R.drawable.inputBackground);
            binding.logoView.setVisibility(View.INVISIBLE);
            binding.emailInput.setTextColor(ContextCompat.getColor(this, R.color.textNormal));
        }

        binding.counterText.setVisibility(View.VISIBLE);
        binding.emailInput.setHint("");
        return allValid;
    }

    /**
     * Builds the "save-sso-data" body from the user inside the SDK's current token, and along the
     * way sets ssoToken and get_ssoId and updates the Braze user. Each missing value becomes an
     * empty string.
     */
    private RequestModel getUserRequest() {
        String gender = "", userSSOId = "", userAvatar = "", userEmail = "", userFname = "", userLname = "", userDob = "", userMobileNum = "";
        MCMobileSSOToken unpack;
        // With no token every field stays "", and ssoToken keeps whatever value an earlier call
        // left in it.
        if (MCMobileSSO.getInstance() != null && (unpack = MCMobileSSO.getInstance().get_token()) != null) {
            MCMobileSSOUser user = unpack.get_user();

            if (user != null) {
                Log.d("TAG", "user email: " + user.get_email() + "- User ID: " + user.get_ssoId());

                if (user.get_ssoId() != null) {
                    userSSOId = user.get_ssoId();
                    // Kept in a field so the response handler can prefer this id over the
                    // backend's when it saves "sso_id".
                    get_ssoId = userSSOId;
                    // Points Braze at this SSO id before its email is set below, so the email
                    // lands on the right Braze user.
                    Braze.getInstance(context).changeUser(userSSOId);
                }

                if (user.get_avatar() != null) {
                    userAvatar = user.get_avatar();
                }

                if (user.get_email() != null) {
                    userEmail = user.get_email();
                    Braze.getInstance(context).getCurrentUser().setEmail(userEmail);
                }

                if (user.get_firstName() != null) {
                    userFname = user.get_firstName();
                }

                if (user.get_lastName() != null) {
                    userLname = user.get_lastName();
                }

                if (user.get_dob() != null) {
                    userDob = user.get_dob();
                }

                if (user.get_mobilePhone() != null) {
                    userMobileNum = user.get_mobilePhone();
                }

                if (user.get_gender() != null) {
                    gender = user.get_gender();
                }
            }
            // When the token string is null the field is not cleared and keeps its earlier value.
            if (unpack.get_tokenString() != null) {
                ssoToken = unpack.get_tokenString();
            }

        }

        RequestModel requestModel = new RequestModel();
        requestModel.user = new UserRequest();

        // Converts, for example, "1990-05-17T00:00:00" to "17-05-1990"; when the conversion
        // returns null the dob is sent as "".
        String formattedDobDate = AppUtils.convertDateFormat(userDob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
        requestModel.user.setDob(userDob == null || formattedDobDate == null ? "" : formattedDobDate);
        // The email, SSO id and auth token are sent as the sign-in gave them (plain).
        requestModel.user.setEmail(userEmail == null ? "" : userEmail);
        requestModel.user.setFirst_name(userFname == null ? "" : userFname);
        requestModel.user.setLast_name(userLname == null ? "" : userLname);
        requestModel.user.setMobile(userMobileNum == null ? "" : userMobileNum);
        requestModel.user.setImage_path(userAvatar == null ? "" : userAvatar);
        // Marks every request built here as a "social" login.
        requestModel.user.setLogin_type("social");

        requestModel.user.setSso_id(userSSOId == null ? "" : userSSOId);
        requestModel.user.setSso_auth_token(ssoToken == null ? "" : ssoToken);
        /*Stored password, or a placeholder when none is saved*/
        if (StringUtils.isBlank(sp.getString("password")))
            requestModel.user.setPassword(CryptoUtils.decrypt(this, "password"));
        else
            requestModel.user.setPassword(CryptoUtils.decrypt(this, sp.getString("password")));

        /*Map single-letter gender codes to full words*/
        if (gender != null) {
            // The match ignores case, so "m" also becomes "Male"; any other value, including an
            // empty one, is sent unchanged.
            if (gender.equalsIgnoreCase("M"))
                gender = "Male";
            else if (gender.equalsIgnoreCase("F"))
                gender = "Female";
        }
        requestModel.user.setGender(gender == null ? "Other" : gender);

        return requestModel;
    }

    /**
     * Indeterminate spinner with a fixed message; it cannot be closed by touching outside it,
     * though Dialog's default cancelable setting still lets the back key close it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds a fresh dialog on every call, from the reset button or from the five-failures alert,
     * and points the shared dialog fields at its views.
     */
    private void forgotPasword() {
        dialogForgotPassword = new Dialog(this, android.R.style.Theme_NoTitleBar);
        dialogForgotPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForgotPassword.setCancelable(true);
        dialogForgotPassword.setContentView(R.layout.forgot_password_dialog);
        etForgotPasswordEmail = dialogForgotPassword.findViewById(R.id.forgot_password_email_edt);
        TextView tvForgotPasswordHint = dialogForgotPassword.findViewById(R.id.tvForgotPasswordHint);
        imgErrorForgotPasswordEmail = dialogForgotPassword.findViewById(R.id.imgErrorForgotPasswordEmail);
        tilForgotPasswordEmail = dialogForgotPassword.findViewById(R.id.tilForgotPasswordEmail);
        TextView tvForgotPasswordSignin = dialogForgotPassword.findViewById(R.id.tvForgotPasswordSignin);
        // For this field afterTextChanged does nothing, but onTextChanged still clears the error
        // flags on the main form's two layouts.
        etForgotPasswordEmail.addTextChangedListener(new FieldTextWatcher(etForgotPasswordEmail));

        try {
            // A failure to set the cursor colour is only printed; the dialog still opens.
            TextFieldHelper.setCursorColor(etForgotPasswordEmail, getResources().getColor(R.color.cursor));
        } catch (TextFieldHelper.TextFieldException e) {
            e.printStackTrace();
        }

        Button btnDialogSubmit = dialogForgotPassword.findViewById(R.id.btnDialogSubmit);

        // The sign-in link records a page view and closes the dialog, returning to the form
        // underneath.
        tvForgotPasswordSignin.setOnClickListener(v -> {
            /*Google Analytics*/
            MainActivity.trackPageView("signin", MainActivity.previousPageName, "signin", "Section Page", sp);
            MainActivity.previousPageName = "signin";

            dialogForgotPassword.dismiss();
        });

        // Any focus change, gained or lost, hides the placeholder and shows the label instead.
        etForgotPasswordEmail.setOnFocusChangeListener((view, hasFocus) -> {
            etForgotPasswordEmail.setHint("");
            tvForgotPasswordHint.setVisibility(View.VISIBLE);
        });

        btnDialogSubmit.setOnClickListener(v -> {
            /*Google Analytics*/
            MainActivity.trackFormAnalytics("signin:forgot-password", "Email", "Submit", sp);

            String emailStr = etForgotPasswordEmail.getText().toString().trim();
            // Empty input and badly formed input get different messages, but both get the same red
            // styling and error icon.
            if (emailStr.isEmpty() || !EmailValidator.isValid(emailStr)) {
                if (emailStr.isEmpty()) {
                    tilForgotPasswordEmail.setError(getString(R.string.please_fill_out_this_field));
                } else {
                    tilForgotPasswordEmail.setError("Please enter a valid email address.");
                }
                etForgotPasswordEmail.setBackgroundResource(R.drawable.inputErrorBackground);
                imgErrorForgotPasswordEmail.setVisibility(View.VISIBLE);
                etForgotPasswordEmail.setTextColor(ContextCompat.getColor(this, R.color.textError));
            } else {
                /*Google Analytics*/
                MainActivity.trackPageView("signin", MainActivity.previousPageName, "signin", "Section Page", sp);
                MainActivity.previousPageName = "signin";

                tilForgotPasswordEmail.setErrorEnabled(false);
                etForgotPasswordEmail.setBackgroundResource(R.drawable.inputBackground);
                imgErrorForgotPasswordEmail.setVisibility(View.INVISIBLE);
                etForgotPasswordEmail.setTextColor(ContextCompat.getColor(this, R.color.textNormal));

                /*Verify the email before calling the forgot password API*/
                callVerifyEmailApi(etForgotPasswordEmail.getText().toString().trim());
                progressDialog.show();
            }
        });

        etForgotPasswordEmail.setFocusable(true);

        // The runnable is posted before show() below, so it runs after the dialog is on screen;
        // asking for the keyboard earlier could find no attached window.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etForgotPasswordEmail, InputMethodManager.SHOW_IMPLICIT);
        }, 100);

        dialogForgotPassword.show();

        /*Google Analytics*/
        MainActivity.trackPageView("signin:forgot-password", MainActivity.previousPageName, "signin", "Section Page", sp);
        // Set after the page view above so that event still reports the previous page.
        MainActivity.previousPageName = "signin:forgot-password";
    }

    /**
     * First step of the forgot-password chain: asks the backend whether the email's domain is
     * blocked. It continues to callCheckingUserExistApi only when it is not.
     */
    private void callVerifyEmailApi(String email) {
        if (progressDialog != null) {
            progressDialog.show();
        }

        String decryptedUserEmail = CryptoUtils.decrypt(context, email);

        RequestModel requestModel = new RequestModel();
        requestModel.email = decryptedUserEmail.trim();

        String requestInJsonFormat = new Gson().toJson(requestModel);
        // If the Gson output cannot be parsed this stays null, and Volley then sends the POST with
        // no body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestInJsonFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "check_email_domain.json", jsonObject, response -> {
            if (response != null) {
                ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                // When not blocked the spinner is left showing on purpose, as the next request
                // continues the same wait.
                if (!apiResponse.blocked) {
                    callCheckingUserExistApi(email);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A blocked domain gets the same message and styling as a badly formed
                    // address.
                    tilForgotPasswordEmail.setError("Please enter a valid email address.");
                    etForgotPasswordEmail.setBackgroundResource(R.drawable.inputErrorBackground);
                    imgErrorForgotPasswordEmail.setVisibility(View.VISIBLE);
                    etForgotPasswordEmail.setTextColor(ContextCompat.getColor(this, R.color.textError));
                }
            } else {
                // A null response only dismisses the spinner and shows nothing else.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, error -> {
            /*Check app log*/
            AppUtils.appendToLog(context, "NormalLoginActivity -- callVerifyEmailApi -- error");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.appendToLog(context, "NormalLoginActivity -- callVerifyEmailApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));
            // The snackbar is anchored to the main form's submit button, not to the dialog.
            AppUtils.showSnackbar(AppUtils.volleyErrorMessage(error), binding.submitButton);
            if (error.getMessage() != null) {
                AppUtils.appendToLog(context, "NormalLoginActivity -- callVerifyEmailApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The stored token is cleaned before use: "abc\n" becomes "abc", and a missing
                // token becomes "", so the header is always present.
                Map<String, String> params = new HashMap<>();
                String value = sp.getString(Links.ACCESS_TOKEN);
                value = value != null ? value.trim().replace("\n", "") : "";
                params.put("accesstoken", value);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // 15 s timeout with one retry; Volley's backoff adds the timeout times the multiplier, so
        // the retry waits 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // Each request creates its own queue, so nothing here shares a queue or its cache.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    /**
     * Second step: asks whether an account exists for the email and, if so, calls the reset
     * request.
     */
    private void callCheckingUserExistApi(final String email) {
        /*Check app log*/
        AppUtils.appendToLog(this, "NormalLoginActivity -- callCheckingUserExistApi");

        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("email", CryptoUtils.decrypt(this, email));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "check_exist_user_api", reqObj, response -> {
            /*Check app log*/
            AppUtils.appendToLog(this, "NormalLoginActivity -- callCheckingUserExistApi -- response");

            // The spinner is dismissed before the status is read, so the reset request that
            // follows runs without it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // A missing or non-boolean status throws; the exception is only logged, and the
                // dialog keeps its current styling.
                boolean status = response.getBoolean("status");
                if (status) {
                    tilForgotPasswordEmail.setErrorEnabled(false);
                    etForgotPasswordEmail.setBackgroundResource(R.drawable.inputBackground);
                    imgErrorForgotPasswordEmail.setVisibility(View.INVISIBLE);
                    etForgotPasswordEmail.setTextColor(ContextCompat.getColor(this, R.color.textNormal));

                    /*Calling forgot password API*/
                    callForgetPasswordInApi(email);
                } else {
                    // The user stays in the dialog to correct the address; nothing else is
                    // requested.
                    tilForgotPasswordEmail.setError("This email does not exist in our records");
                    etForgotPasswordEmail.setBackgroundResource(R.drawable.inputErrorBackground);
                    imgErrorForgotPasswordEmail.setVisibility(View.VISIBLE);
                    etForgotPasswordEmail.setTextColor(ContextCompat.getColor(this, R.color.textError));
                }
            } catch (JSONException e) {
                /*Check app log*/
                AppUtils.appendToLog(context, "NormalLoginActivity -- callCheckingUserExistApi -- Exception -- " + e.getMessage());
            }

        }, error -> {
            /*Check app log*/
            AppUtils.appendToLog(context, "NormalLoginActivity -- callCheckingUserExistApi -- error");

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            /*Check app log*/
            AppUtils.appendToLog(context, "NormalLoginActivity -- callCheckingUserExistApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            AppUtils.showSnackbar(AppUtils.volleyErrorMessage(error), binding.submitButton);
            if (error.getMessage() != null) {
                /*Check app log*/
                AppUtils.appendToLog(context, "NormalLoginActivity -- callCheckingUserExistApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String value = sp.getString(Links.ACCESS_TOKEN);
                value = value != null ? value.trim().replace("\n", "") : "";
                params.put("accesstoken", value);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    /**
     * Final step: posts the reset request under a password_reset object; Gson omits null fields by
     * default, so the other RequestModel fields are left out.
     */
    private void callForgetPasswordInApi(final String email) {
        RequestModel requestModel = new RequestModel();
        requestModel.password_reset = new PasswordResetModel();
        requestModel.password_reset.setEmail(CryptoUtils.decrypt(context, email));

        String requestInJsonFormat = new Gson().toJson(requestModel);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestInJsonFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "password_resets/forget_password_api", jsonObject, response -> {
            // Any JSON success response shows the confirmation with the email text that was passed
            // down the chain.
            progressDialog.dismiss();
            showSuccessForgotPasswordConfirmationPopup(context, email, dialogForgotPassword);
        }, error -> {
            progressDialog.dismiss();
            etForgotPasswordEmail.setBackgroundResource(R.drawable.inputErrorBackground);
            imgErrorForgotPasswordEmail.setVisibility(View.VISIBLE);
            etForgotPasswordEmail.setTextColor(ContextCompat.getColor(this, R.color.textError));

            // The red styling is always applied, but the layout message is set only when Volley
            // supplies one.
            if (error.getMessage() != null) {
                Log.e("Error--", "" + error.getMessage());
                tilForgotPasswordEmail.setError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String value = sp.getString(Links.ACCESS_TOKEN);
                value = value != null ? value.trim().replace("\n", "") : "";
                params.put("accesstoken", value);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    /**
     * The parameters shadow the context and dialogForgotPassword fields; the callers pass those
     * same fields in.
     */
    private void showSuccessForgotPasswordConfirmationPopup(Context context, String email, Dialog dialogForgotPassword) {
        final Dialog dialogSuccess = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSuccess.setCancelable(true);
        dialogSuccess.setContentView(R.layout.successDialog);
        dialogSuccess.getWindow().setBackgroundDrawableResource(R.color.dialogBackground);

        LinearLayout lyResetPassword = dialogSuccess.findViewById(R.id.lyResetPassword);
        lyResetPassword.setVisibility(View.VISIBLE);

        ImageView imgSuccessPassword = dialogSuccess.findViewById(R.id.imgSuccessPassword);
        imgSuccessPassword.setVisibility(View.GONE);

        TextView tvSuccessPasswordTitle = dialogSuccess.findViewById(R.id.tvSuccessPasswordTitle);
        tvSuccessPasswordTitle.setText("Email successfully sent.");

        TextView tvSuccessPasswordText = dialogSuccess.findViewById(R.id.tvSuccessPasswordText);
        tvSuccessPasswordText.setText("A reset link has been sent to \n" + email + ".");
        tvSuccessPasswordText.setVisibility(View.VISIBLE);

        TextView tvSuccessPasswordTime = dialogSuccess.findViewById(R.id.tvSuccessPasswordTime);
        tvSuccessPasswordTime.setVisibility(View.VISIBLE);

        Button btnSuccessPassword = dialogSuccess.findViewById(R.id.btnSuccessPassword);
        // The confirmation button closes both the popup and the forgot-password dialog; back,
        // since the popup is cancelable, closes only the popup.
        btnSuccessPassword.setOnClickListener(view -> {
            dialogSuccess.cancel();
            dialogForgotPassword.dismiss();
        });

        dialogSuccess.show();
    }

    /**
     * Reports RESULT_OK with an empty intent and removes the SDK listener before finishing, so no
     * further auth callbacks reach this activity.
     */
    private void setActionSignUpSuccess() {
        Intent resultIntent = new Intent();
        MCMobileSSO.getInstance().removeAuthListener(authListeners);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Called only from the listener's Authenticated branch; it sends the SDK profile to
     * "save-sso-data" and stores the returned account data.
     */
    private void callAuthenticationApi() {
        /*Check app log*/
        AppUtils.appendToLog(this, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi");

        // Must run before the request is sent, because it sets ssoToken and get_ssoId, which the
        // response handler saves.
        RequestModel requestModel = getUserRequest();
        String requestInJsonFormat = new Gson().toJson(requestModel);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestInJsonFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "save-sso-data", jsonObject, response -> {
            /*Check app log*/
            AppUtils.appendToLog(this, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- response");

            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
            // Counts as success only when responseMessage is non-null and responseCode equals
            // "200", ignoring case.
            if (apiResponse != null && apiResponse.responseMessage != null && apiResponse.responseCode.equalsIgnoreCase("200")) {
                /*Check app log*/
                AppUtils.appendToLog(this, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- has Response");

                Log.i("HCT", "callLoginDataApi: " + apiResponse.user);
                sp.putString(Links.USER_FIRST_NAME, apiResponse.user.first_name);
                sp.putString(Links.USER_LAST_NAME, apiResponse.user.last_name);
                // Clears the saved password, so the next getUserRequest takes the blank branch.
                sp.putString("password", "");

                if ((apiResponse.user.dob) != null) {
                    // Stored as dd-MM-yyyy, for example "17-05-1990"; when the backend sends no
                    // dob the earlier value stays in preferences.
                    String newFormatedDate = AppUtils.convertDateFormat(apiResponse.user.dob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
                    sp.putString(Links.USER_DOB, newFormatedDate);
                    /*Check app log*/
                    AppUtils.appendToLog(this, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- response -- dob");
                }
                sp.putString(Links.USER_MOBILE, apiResponse.user.mobile);
                sp.putString(Links.USER_IMAGE, apiResponse.user.image);
                // The email is stored encrypted, so code that reads USER_EMAIL has to decrypt it.
                sp.putString(Links.USER_EMAIL, CryptoUtils.encrypt(this, apiResponse.user.email));
                // Cleaned the same way the header builders clean it, so later requests send
                // exactly this value.
                sp.putString(Links.ACCESS_TOKEN, apiResponse.user.access_token.trim().replace("\n", ""));
                sp.putString(Links.SSO_ID, apiResponse.user.sso_id.trim().replace("\n", ""));
                sp.putString(Links.USER_GENDER, apiResponse.user.gender);
                sp.putString(Links.REWARD_POINTS, apiResponse.user.reward_points);
                sp.putString(Links.COUPON_COUNT, apiResponse.user.coupon_count);
                sp.putString(Links.SURVEY_COUNT, apiResponse.user.survey_count);
                sp.putString(Links.LOGIN_TYPE, apiResponse.user.login_type);
                sp.putString("sso_token", ssoToken);

                // Prefers the id taken from the SDK token and falls back to the backend's sso_id
                // only when none was found.
                if (TextUtils.isEmpty(get_ssoId)) {
                    sp.putString("sso_id", apiResponse.user.sso_id);
                } else {
                    sp.putString("sso_id", get_ssoId);
                }

                MainActivity.fetchMeId(false, sp);

                // The backend can send the literal text "null"; in that case the earlier cashback
                // value is kept.
                if (!apiResponse.user.cashback_earned.equalsIgnoreCase("null")) {
                    sp.putString(Links.CASHBACK_EARNED, apiResponse.user.cashback_earned);
                    /*Check app log*/
                    AppUtils.appendToLog(this, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- response -- cb earn");
                }

                sp.putString(Links.USER_FULL_NAME, apiResponse.user.first_name + " " + apiResponse.user.last_name);
            } else if (apiResponse != null && apiResponse.responseMessage != null && !apiResponse.responseMessage.equalsIgnoreCase("")) {
                /*Check App log*/
                AppUtils.appendToLog(this, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- response error -- " + apiResponse.responseCode + " " + apiResponse.responseMessage);

                // Shows the backend's message in the error panel and keeps the activity open so
                // the user can try again.
                binding.errorText.setText(apiResponse.responseMessage);
                binding.formLayout.setVisibility(View.VISIBLE);
                processError();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // These two lines run after every parsed response except the responseMessage error
            // branch, which returns above and keeps the activity open.
            CouponFragment.needsReload = true;
            setActionSignUpSuccess();
        }, error -> {
            /*Check error log*/
            AppUtils.appendToLog(context, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- error");

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.appendToLog(context, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            // Shows Volley's summary first; when the error also has a raw message, that message
            // replaces it in the panel.
            binding.errorText.setText(AppUtils.volleyErrorMessage(error));
            binding.formLayout.setVisibility(View.VISIBLE);
            processError();

            if (error.getMessage() != null) {
                binding.errorText.setText(error.getMessage());
                binding.formLayout.setVisibility(View.VISIBLE);
                processError();

                /*Check error log*/
                AppUtils.appendToLog(context, "RegisterOptionTermsConditionsActivity -- authListener1 -- callLoginDataApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", "" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String value = sp.getString(Links.ACCESS_TOKEN);
                value = value != null ? value.trim().replace("\n", "") : "";
                params.put("accesstoken", value);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonRequest);
    }

    /**
     * Turns off the layouts' own error text but colours both fields as errors, because the message
     * itself is shown in errorText.
     */
    private void processError() {
        binding.nameLayout.setErrorEnabled(false);
        binding.nameInput.setBackgroundResource(R.drawable.inputErrorBackground);
        binding.avatarView.setVisibility(View.VISIBLE);
        binding.nameInput.setTextColor(ContextCompat.getColor(this, R.color.textError));

        binding.emailLayout.setErrorEnabled(false);
        binding.emailInput.setBackgroundResource(R.drawable.inputErrorBackground);
        binding.logoView.setVisibility(View.VISIBLE);
        binding.emailInput.setTextColor(ContextCompat.getColor(this, R.color.textError));
    }

    /**
     * A non-cancelable alert: "RESET PASSWORD" opens the forgot-password dialog, and "TRY AGAIN"
     * only closes the alert.
     */
    private void showAlertDialogErrorFiveTime() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        builder.setTitle("Invalid Email or Password");
        builder.setMessage("If you forgotten your password, please reset it.");

        builder.setPositiveButton("RESET PASSWORD", (dialog, which) -> {
            dialog.cancel();
            forgotPasword();
        });

        builder.setNeutralButton("TRY AGAIN", (dialog, which) -> dialog.cancel());

        builder.create().show();
    }

    /*Login callbacks*/
    private final MCMobileSSOListener authListeners = new MCMobileSSOListener() {
        @Override
        public void onAuthChange(MCMobileSSOAuthStatus status, String errorMessage) {
            /*Check app log*/
            AppUtils.appendToLog(context, "SignUpActivity -- authListener1");

            // Logged only when both values are present.
            if (status != null && errorMessage != null) {
                /*Check app log*/
                AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- " + status.name() + " -- " + errorMessage);
            }

            // Only Authenticated sets this; every other status is treated as a failure below.
            boolean authStatus = false;
            // Each failure status gets a default text only when the SDK sent none; a message that
            // is already non-empty is kept.
            switch (status) {
                case NotInitialised:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Not initialised";
                    break;
                case Authenticated:
                    authStatus = true;
                    callAuthenticationApi();
                    break;
                case Expired:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Expired";
                    break;
                case Unknown:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Status unknown";
                    break;
                case ErrorTokenRenew:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Error Token Renew";
                    break;
                case ErrorSignin:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Error Signin";
                    break;
                case ErrorSignup:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Error Signup";
                    break;
                case ErrorTokenMigration:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Error Token Migration";
                    break;
                case ErrorWebView:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "Error WebView";
                    break;
                case SessionEnded:
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "SessionEnded";
                    break;
                default:
                    // Unlisted statuses with no message stay empty, so no error is shown and the
                    // failure count does not change.
                    if (errorMessage == null || errorMessage.isEmpty()) errorMessage = "";
                    break;
            }

            /*Use the raw message unless it is JSON carrying an errorMessage field*/
            String ErrorMessage = "";
            if (!authStatus) {
                ErrorMessage = errorMessage;
            }
            try {
                // A message such as {"errorMessage":"Wrong password"} is reduced to "Wrong
                // password"; plain text like "Error Signin" fails to parse and is shown as it is.
                JSONObject jObject = new JSONObject(ErrorMessage);
                ErrorMessage = jObject.getString("errorMessage");

            } catch (Exception e) {
                Log.e("Error--", String.format("%s", e));
            }

            if (!authStatus) {
                // On success the spinner stays up, because callAuthenticationApi dismisses it when
                // the backend replies.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            if (!ErrorMessage.isEmpty()) {
                // For example, five ErrorSignin callbacks with no message take the count from 1 to
                // 5 and show "Error Signin" each time.
                countError = countError + 1;
                binding.errorText.setText(ErrorMessage);
                binding.formLayout.setVisibility(View.VISIBLE);
                processError();
            }
            // The count goes back to 0 before the alert appears, so the alert comes back after
            // another five failures.
            if (countError >= 5) {
                countError = 0;
                showAlertDialogErrorFiveTime();
            }
        }
    };
}
