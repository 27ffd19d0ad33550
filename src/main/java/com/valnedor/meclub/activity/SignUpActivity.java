/*
 * Runs a three-step account sign-up screen. Step one checks email and password locally, then
 * against two server calls (an email-domain check, then an existing-user check), before it shows
 * step two. Step two checks the names and the gender, and step three checks the birth date and the
 * terms box before it calls MCMobileSSO.signUp. The SSO outcome comes back through authListener;
 * for an Authenticated status it copies the user's details from the SSO token into fields and
 * posts them to save-sso-data, and a successful reply is stored through SharedPreferencesHelper
 * before a success dialog picks the next screen. The step counter, the chosen gender, the progress
 * dialog and the copied user fields are shared by these callbacks, while an isFromEmail flag sends
 * the same email checks down a password-reset path instead.
 */
package com.valnedor.meclub.activity;

import app.binding.SignUpFormBinding;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.StringUtils;

import com.valnedor.meclub.utils.SdkInitializer;

import androidx.core.content.ContextCompat;


import com.google.gson.Gson;

import com.valnedor.meclub.webservices.Links;


import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
import com.valnedor.mobilesso.MCMobileSSOUserGender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * One instance acts as both the click listener and the focus listener for its form views, and
 * onClick and onFocusChange branch on the view id. A view reacts only after this instance has been
 * attached to it, as setListeners does for the text fields and the main buttons.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set to this activity by initializedControl; the log calls, dialogs and Volley queues below
     * take it as their Context.
     */
    private Context context;
    /**
     * Flipped by the eye button of the confirm field; true shows the confirmation as plain text
     * instead of masked.
     */
    private boolean confirmPasswordVisible = false;
    /**
     * Flipped by the eye button of the password field; true shows the password as plain text
     * instead of masked.
     */
    private boolean passwordVisible = false;
    /**
     * Built but not shown by showProgressDialog in onCreate; callVerifyEmailApi and callSignUp
     * show it. The auth listener dismisses it for every status except Authenticated, so after a
     * successful sign-in it stays up until save-sso-data answers.
     */
    private ProgressDialog progressDialog;
    /**
     * Current form page, 1 to 3, read by the OK and back buttons. Step one's OK raises it to 2
     * before the email checks answer, so their failure callbacks set it back to 1; step three
     * keeps it at 3.
     */
    private int step = 1;
    /**
     * Text of the picked gender: "Female", "Male" or "Prefer not to say". validateGender tests
     * this string rather than the field's text, and callLoginDataApi sends it to the server after
     * turning "Prefer not to say" into an empty string.
     */
    private String genderValue = "";
    /**
     * Passed to showSuccessForgotPasswordConfirmationPopup as the dialog that the popup's OK
     * button dismisses on the password-reset path.
     */
    private Dialog dialog;

    /**
     * These three views, the error icon, layout and field of the reset email entry, are read only
     * in the isFromEmail branches of the network calls, never on the sign-up path.
     */
    private ImageView visibilityIcon;
    private TextInputLayout inputLayout;
    private EditText emailField;
    /**
     * Generated binding for activity_signup, created in onCreate; every field, label, icon and row
     * of the three pages is reached through it.
     */
    private SignUpFormBinding binding;
    // The gender chosen in the picker, passed to MCMobileSSO.signUp; null until one is chosen.
    private MCMobileSSOUserGender gender;
    /**
     * Created in initializedControl; it supplies the access token header for every request here
     * and stores the profile taken from the save-sso-data reply.
     */
    private SharedPreferencesHelper preferencesHelper;

    /**
     * Comes from the "isFromLogin" intent extra and is false when the extra is absent; when true,
     * the success OK opens MainActivity instead of redirecting or returning a result.
     */
    private boolean fromLogin;
    /**
     * Registered with the MCMobileSSO singleton in onCreate and removed in onDestroy, after a
     * confirmed cancel and after the success action. Each status is turned into a text line for
     * addLine, where only the "Authenticated" line starts the profile copy and the server save.
     */
    private MCMobileSSOListener authListener = new MCMobileSSOListener() {


        @Override
        public void onAuthChange(MCMobileSSOAuthStatus status, String error) {

            AppUtils.appendToLog(context, "SignUpActivity -- authListener1");

            // msg is filled only when both status and error are non-null, and it feeds only the
            // log line below.
            String msg = "";

            if (status != null && error != null) {
                msg = status.name() + " -- " + error;
                AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- " + msg);
            }

            // The lines ending in "--msg--" (the Facebook and Google errors) are shown as a
            // snackbar by addLine1 with the marker removed. The other lines are only logged,
            // except "Authenticated", which triggers the profile copy and the save-sso-data call.
            switch (status) {
                case Authenticated:
                    addLine("Authenticated");
                    break;

                case ChangePasswordError:
                    addLine("ChangePasswordError " + error);
                    break;

                case ChangePasswordSuccess:
                    addLine("ChangePasswordSuccess");
                    break;

                case ErrorFacebook:
                    addLine("Error Facebook--msg--");
                    break;

                case ErrorFacebookNoEmailPermissions:
                    addLine("ErrorFacebookNoEmailPermissions");
                    break;

                case ErrorGoogle:
                    addLine("Error Google--msg--");
                    break;

                case ErrorSignin:
                    addLine("Error signin");
                    break;

                case ErrorSignup:
                    progressDialog.dismiss();
                    addLine("Error signup");
                    break;
                case ErrorTokenMigration:
                    addLine("Error token Migration");
                    break;

                case ErrorWebView:
                    addLine("ChangePasswordError " + error);
                    break;

                case ErrorTokenRenew:
                    addLine("Error token renew");
                    break;

                case Expired:
                    addLine("Expired");
                    break;

                case ForgetPasswordEmailSent:
                    addLine("ForgetPasswordEmailSent");
                    break;

                case ForgetPasswordError:
                    addLine("ForgetPasswordError");
                    break;

                case Initialised:
                    addLine("Initialised");
                    break;

                case Initialising:
                    addLine("Initialising");
                    break;

                case NotInitialised:
                    addLine("Not initialised");
                    break;

                case SessionEnded:
                    addLine("SessionEnded");
                    break;

                case Unknown:
                    addLine("Status unknown");
                    break;

                default:
                    addLine("Status unknown");
                    break;
            }

            // after authentication the progress dialog stays up until the login data call returns
            if (status != MCMobileSSOAuthStatus.Authenticated && progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // A non-null error is passed on as its own line with the marker appended, so addLine1
            // strips the marker and shows it. For example, an error "Wrong password" becomes
            // "Wrong password--msg--" and appears as the snackbar "Wrong password".
            if (!(error == null))
                addLine(error + "--msg--");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflates activity_signup and returns its binding; this must happen before any binding
        // view is read, including in initializedControl, setFont and setListeners.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup);

        // Lays the window under a transparent status bar: FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // the window paint the bar area, and the panel_background drawable becomes the window
        // background seen through it.
        Window window = getWindow();
        Drawable background = getResources().getDrawable(R.drawable.panel_background);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);

        // thirdPartyUrl is null when its extra is missing, and fromLogin falls back to false;
        // together they decide the route taken after a successful sign-up.
        if (getIntent() != null) {
            thirdPartyUrl = getIntent().getStringExtra("thirdPartyUrl");
            fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        }
        // The static listener left by the opener is moved into this instance and the static is
        // cleared, so it serves this one screen and a later screen doesn't pick up the same
        // listener.
        signInListener = listener;
        listener = null;

        MCMobileSSO.getInstance().addAuthListener(authListener);

        initializedControl();
        // Passes the previous page name before overwriting it with "signup", so the tracking call
        // receives the page shown before this one.
        MainActivity.trackPageView("signup", MainActivity.previousPageName, "signup", "Section Page", preferencesHelper);
        MainActivity.previousPageName = "signup";

        setFont();
        setListeners();

        // Only creates and styles the spinner; it is shown later by the network and sign-up calls.
        showProgressDialog();

        // Password tips rendered from HTML list items; onFocusChange shows this label when the
        // password field gains focus and hides it when the email field does, and showStepOne hides
        // it.
        binding.labelOne.setText(Html.fromHtml("With the increasing frequency and more sophisticated forms of cyberattacks, here are a few tips from us to help secure your Digital experience with Northwind Media:\n" +
                "    <li>&nbsp;&nbsp;Use a mix of uppercase & lowercase letters, numbers and symbols.</li>\n" +
                "    <li>&nbsp;&nbsp;Change your password frequently.</li>\n" +
                "    <li>&nbsp;&nbsp;Avoid using the same password across different platforms to prevent misuse of stolen credentials.</li>", Html.FROM_HTML_MODE_COMPACT));

        AppUtils.appendToLog(context, "SignUpActivity -- onCreate");
    }

    /**
     * Declares no methods of its own; it only adds the LoginResultListener type.
     */
    public interface SignUpListener extends LoginResultListener {
    }

    /** Screens that offer sign-in or sign-up through AppUtils.launch_signup_or_login_dialouge; they take the result in onActivityResult. */
    public interface LoginResultListener {
    }

    /** Told when the user picks "sign in" on this screen after CommonUtils.showConfirmationPopup opened it. */
    public interface SignUpActivityListener {
        /**
         * Called by the sign-in link just before this screen finishes.
         */
        void onClickSignIn();
    }

    /** Set by CommonUtils.showConfirmationPopup just before it opens this screen; taken (and cleared) in onCreate. */
    public static SignUpActivityListener listener;
    /**
     * Instance copy of the static listener taken in onCreate. It is null when no opener set one,
     * and then the sign-in link only closes the screen.
     */
    private SignUpActivityListener signInListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the SSO singleton so it stops calling this activity's listener once the
        // activity is gone; the cancel and success paths may already have done the same removal.
        MCMobileSSO.getInstance().removeAuthListener(authListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {


        AppUtils.hideKeyboard(this);

        int id = v.getId();

        // The OK button validates only the fields of the current step and then moves forward; the
        // step field describes how the counter and the asynchronous email checks interact.
        if (id == R.id.okButton) {

            MainActivity.trackFormAnalytics("signup", "Create your meconnect account", "CREATE NOW", preferencesHelper);
            boolean isValid = false;

            if (step == 1) {

                // every validator runs so that all fields show their state
                isValid = validateEmail() & validatePassword() & validateConfirmPassword();

                // Starts the domain and existing-user checks asynchronously. step is raised to 2
                // below before they answer, showStepTwo runs only when both succeed, and each
                // failure path sets step back to 1. Example: a valid form at step 1 moves step to
                // 2 at once, and a blocked-domain reply puts it back to 1 with the email field
                // marked.
                if (isValid)
                    callVerifyEmailApi(binding.emailInput.getText().toString().trim(), false);

            } else if (step == 2) {

                // Uses the same non-short-circuit & as step one, so both name fields and the
                // gender field show their state even when the first check fails.
                isValid = validateFirstName() & validateLastName() & validateGender();

                // Moves to the third page at once with no server call, and step becomes 3 below.
                if (isValid)
                    showStepThree();

            } else {
                // Step three needs the terms box first. Without it a cancelable error dialog
                // opens, and the step, the birth date and the sign-up are left untouched.
                if (!binding.optInCheck.isChecked()) {
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_form_error);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Button okButton = dialog.findViewById(R.id.ok_button);
                    okButton.setBackgroundResource(R.drawable.background_button);

                    okButton.setOnClickListener(v1 -> {
                        dialog.cancel();

                    });
                    dialog.show();
                } else {

                    // validateBirthDate only range-checks each part. The parse below decides
                    // whether a date can be built, and both must succeed before the sign-up call.
                    isValid = validateBirthDate();
                    Date date = null;

                    // The parts are joined as typed, so day "5", month "7" and year "1990" give
                    // "5/7/1990", which "dd/MM/yyyy" still parses. SimpleDateFormat is lenient by
                    // default, so a day past the month's end rolls over: "31/2/1990" passes the
                    // range checks and parses as 3 March 1990.
                    String birthDay = binding.dayInput.getText().toString().trim() + "/" +
                            binding.monthInput.getText().toString().trim() + "/" +
                            binding.yearInput.getText().toString().trim();

                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        date = formatter.parse(birthDay);
                    } catch (ParseException e) {
                        // A parse failure marks the whole birth-date block red, like a failed
                        // range check, and leaves date null, so no sign-up call is made.
                        AppUtils.appendToLog(this, "SignUp - Exception parse date: " + e.getMessage());
                        binding.dobContainer.setBackgroundResource(R.drawable.field_border_error);
                        binding.logoIcon.setVisibility(View.VISIBLE);
                        binding.dayInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
                        binding.monthInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
                        binding.yearInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
                    }

                    if (isValid && date != null) {
                        step = 3;

                        // Without a network only the no-network popup appears; step stays 3, so OK
                        // can be pressed again.
                        if (AppUtils.isNetworkAvailable(context)) {
                            callSignUp(date);
                        } else {
                            AppUtils.showNoNetworkPopup(this);
                        }
                    }
                }
            }

            // The last step stays 3, so that after a refused sign-up the back icon steps back.
            if (isValid && step < 3)
                ++step;

        } else if (id == R.id.cancelButton) {
            showCancelConfirmation();

        } else if (id == R.id.showIcon) {

            // Switches between plain text and password masking. setSelection then puts the cursor
            // back at the end of the text after the input type change.
            passwordVisible = !passwordVisible;
            binding.passwordInput.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.passwordInput.setSelection(binding.passwordInput.getText().length());
            binding.clearButton.setImageResource(passwordVisible ? R.drawable.ic_eye_normal : R.drawable.ic_eye_normal);

        } else if (id == R.id.eye_button) {

            // Same toggle for the confirm field, with its own flag and its own eye icon.
            confirmPasswordVisible = !confirmPasswordVisible;
            binding.confirmInput.setInputType(confirmPasswordVisible ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.confirmInput.setSelection(binding.confirmInput.getText().length());
            binding.toggleButton.setImageResource(confirmPasswordVisible ? R.drawable.ic_eye_normal : R.drawable.ic_eye_normal);

        } else if (id == R.id.backButton) {
            // Steps back one page: 3 goes to 2 and 2 goes to 1. From step 1 the counter would
            // reach 0, so it is reset to 1 and the cancel confirmation opens instead.
            step--;

            if (step == 2) {
                showStepTwo();
            } else if (step == 1) {
                showStepOne();
            } else {
                step = 1;
                showCancelConfirmation();
            }

        } else if (id == R.id.link_button) {
            // Lets the opener react to the choice before this screen closes; with no listener the
            // screen just closes.
            if (signInListener != null)
                signInListener.onClickSignIn();
            finish();

        } else if (id == R.id.facebookButton) {
            // Marks the session as social, so save-sso-data receives login_type "social"; the SSO
            // library reports the sign-in result through authListener.
            loginType = "social";
            AppUtils.isPackageInstalled("com.facebook.katana", context);
            MCMobileSSO.getInstance().signInFacebook(this);

        } else if (id == R.id.googleButton) {
            loginType = "social";
            MCMobileSSO.getInstance().signInGoogle(this);

        } else if (id == R.id.genderInput) {

            // The gender field is attached only as a click target, so its click does what
            // onFocusChange does for the text fields. It floats its label, gives it the focus
            // border unless an error is showing, returns each other empty field to its hint and
            // resets the birth-date styling when all three parts are empty, then opens the picker.
            binding.labelEight.setVisibility(View.VISIBLE);
            binding.genderInput.setHint("");
            binding.genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person_filled));
            binding.genderIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_color));
            if (binding.genderLayout.getError() == null) {
                binding.genderInput.setBackgroundResource(R.drawable.field_border_normal_focus);
            }

            resetFieldHint(binding.zipInput, binding.labelSeven, R.string.first_name);
            resetFieldHint(binding.addressInput, binding.labelTwo, R.string.last_name);
            resetFieldHint(binding.emailInput, binding.labelFive, R.string.email_address);
            resetFieldHint(binding.passwordInput, binding.labelTen, R.string.password);
            resetFieldHint(binding.confirmInput, binding.labelFour, R.string.confirm_password);

            resetFieldsIfEmpty(binding.dayInput, binding.monthInput, binding.yearInput,
                    binding.labelThree, binding.dobLabel, binding.flagIcon, binding.bannerIcon);

            showGenderPicker(this);

        } else if (id == R.id.checkbox_one) {

            // A click on the view with id checkbox_one flips the terms checkbox that step three
            // requires.
            if (binding.optInCheck.isChecked()) {
                binding.optInCheck.setChecked(false);
            } else {
                binding.optInCheck.setChecked(true);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();

        // The view bound as zipInput carries the first-name label and hint, and callSignUp sends
        // its text as the first-name argument.
        if (id == R.id.zipInput) {


            binding.labelSeven.setVisibility(View.VISIBLE);
            binding.zipInput.setHint("");
            resetFieldHint(binding.addressInput, binding.labelTwo, R.string.last_name);
            resetFieldHint(binding.emailInput, binding.labelFive, R.string.email_address);
            resetFieldHint(binding.passwordInput, binding.labelTen, R.string.password);
            resetFieldHint(binding.confirmInput, binding.labelFour, R.string.confirm_password);

            resetFieldsIfEmpty(binding.dayInput, binding.monthInput, binding.yearInput,
                    binding.labelThree, binding.dobLabel, binding.flagIcon, binding.bannerIcon);

            resetFieldHint(binding.genderInput, binding.labelEight, R.string.gender);

        } else if (id == R.id.addressInput) {

            binding.labelTwo.setVisibility(View.VISIBLE);
            binding.addressInput.setHint("");

            resetFieldHint(binding.zipInput, binding.labelSeven, R.string.first_name);
            resetFieldHint(binding.emailInput, binding.labelFive, R.string.email_address);
            resetFieldHint(binding.passwordInput, binding.labelTen, R.string.password);
            resetFieldHint(binding.confirmInput, binding.labelFour, R.string.confirm_password);

            resetFieldsIfEmpty(binding.dayInput, binding.monthInput, binding.yearInput,
                    binding.labelThree, binding.dobLabel, binding.flagIcon, binding.bannerIcon);

            resetFieldHint(binding.genderInput, binding.labelEight, R.string.gender);

        } else if (id == R.id.emailInput) {

            binding.labelFive.setVisibility(View.VISIBLE);
            binding.emailInput.setHint("");
            // The password tips label is hidden while the email field has focus and shown again
            // when the password field takes focus.
            binding.labelOne.setVisibility(View.GONE);
            resetFieldHint(binding.zipInput, binding.labelSeven, R.string.first_name);
            resetFieldHint(binding.addressInput, binding.labelTwo, R.string.last_name);
            resetFieldHint(binding.passwordInput, binding.labelTen, R.string.password);
            resetFieldHint(binding.confirmInput, binding.labelFour, R.string.confirm_password);

            resetFieldsIfEmpty(binding.dayInput, binding.monthInput, binding.yearInput,
                    binding.labelThree, binding.dobLabel, binding.flagIcon, binding.bannerIcon);

            resetFieldHint(binding.genderInput, binding.labelEight, R.string.gender);

        } else if (id == R.id.passwordInput) {

            binding.labelTen.setVisibility(View.VISIBLE);
            binding.passwordInput.setHint("");
            binding.labelOne.setVisibility(View.VISIBLE);
            resetFieldHint(binding.zipInput, binding.labelSeven, R.string.first_name);
            resetFieldHint(binding.addressInput, binding.labelTwo, R.string.last_name);
            resetFieldHint(binding.emailInput, binding.labelFive, R.string.email_address);
            resetFieldHint(binding.confirmInput, binding.labelFour, R.string.confirm_password);

            resetFieldsIfEmpty(binding.dayInput, binding.monthInput, binding.yearInput,
                    binding.labelThree, binding.dobLabel, binding.flagIcon, binding.bannerIcon);

            resetFieldHint(binding.genderInput, binding.labelEight, R.string.gender);

        } else if (id == R.id.confirmInput) {

            binding.labelFour.setVisibility(View.VISIBLE);
            binding.confirmInput.setHint("");
            resetFieldHint(binding.zipInput, binding.labelSeven, R.string.first_name);
            resetFieldHint(binding.addressInput, binding.labelTwo, R.string.last_name);
            resetFieldHint(binding.emailInput, binding.labelFive, R.string.email_address);
            resetFieldHint(binding.passwordInput, binding.labelTen, R.string.password);
            resetFieldsIfEmpty(binding.dayInput, binding.monthInput, binding.yearInput,
                    binding.labelThree, binding.dobLabel, binding.flagIcon, binding.bannerIcon);
            resetFieldHint(binding.genderInput, binding.labelEight, R.string.gender);

        } else if (id == R.id.dayInput || id == R.id.monthInput || id == R.id.yearInput) {

            // Any of the three birth-date parts lights up the shared container, title, label and
            // icons. The block itself goes back to grey only when another field takes focus and
            // all three parts are empty.
            binding.dobContainer.setBackgroundResource(R.drawable.field_border_normal_focus);
            binding.labelThree.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            binding.dobLabel.setVisibility(View.VISIBLE);
            binding.flagIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_color));
            binding.bannerIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_color));
            resetFieldHint(binding.zipInput, binding.labelSeven, R.string.first_name);
            resetFieldHint(binding.addressInput, binding.labelTwo, R.string.last_name);
            resetFieldHint(binding.emailInput, binding.labelFive, R.string.email_address);
            resetFieldHint(binding.passwordInput, binding.labelTen, R.string.password);
            resetFieldHint(binding.confirmInput, binding.labelFour, R.string.confirm_password);
            resetFieldHint(binding.genderInput, binding.labelEight, R.string.gender);
        }
    }

    /**
     * The OK, cancel and link buttons, clearButton, toggleButton and the gender field get this
     * click listener. Each of the eight text fields gets its own FieldTextWatcher, so it
     * revalidates on every edit, and each reports focus to onFocusChange.
     */
    private void setListeners() {

        binding.okButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.linkButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.toggleButton.setOnClickListener(this);
        binding.genderInput.setOnClickListener(this);

        binding.zipInput.addTextChangedListener(new FieldTextWatcher(binding.zipInput));
        binding.addressInput.addTextChangedListener(new FieldTextWatcher(binding.addressInput));
        binding.emailInput.addTextChangedListener(new FieldTextWatcher(binding.emailInput));
        binding.passwordInput.addTextChangedListener(new FieldTextWatcher(binding.passwordInput));
        binding.confirmInput.addTextChangedListener(new FieldTextWatcher(binding.confirmInput));
        binding.dayInput.addTextChangedListener(new FieldTextWatcher(binding.dayInput));
        binding.monthInput.addTextChangedListener(new FieldTextWatcher(binding.monthInput));
        binding.yearInput.addTextChangedListener(new FieldTextWatcher(binding.yearInput));

        binding.zipInput.setOnFocusChangeListener(this);
        binding.addressInput.setOnFocusChangeListener(this);
        binding.emailInput.setOnFocusChangeListener(this);
        binding.passwordInput.setOnFocusChangeListener(this);
        binding.confirmInput.setOnFocusChangeListener(this);
        binding.dayInput.setOnFocusChangeListener(this);
        binding.monthInput.setOnFocusChangeListener(this);
        binding.yearInput.setOnFocusChangeListener(this);
    }

    /**
     * context is assigned first because setFont, the log calls and the network callbacks all read
     * it.
     */
    private void initializedControl() {

        context = this;
        preferencesHelper = new SharedPreferencesHelper(this);
        // Initialises the SDK with the application context and then registers this activity with
        // SdkInitializer.
        SdkInitializer.initialize(getApplicationContext());
        SdkInitializer.register(this);

        // The two subscription checkboxes get fixed texts; in callSignUp their checked states
        // become the subscriptions string.
        String section1 = "Receive news updates and promotions from Northwind Media.";
        Spannable _section1 = new SpannableString(section1);
        binding.rememberCheck.setText(_section1);

        String section2 = "Receive promotions from Northwind Media’s partners.";
        Spannable _section2 = new SpannableString(section2);
        binding.agreeCheck.setText(_section2);

        // The clickable spans below use fixed character offsets into this text. "terms" starts at
        // 133, right after "our ", and ends at 138; "privacy policy" starts at 143, after " and ",
        // and its span ends at 158 together with the closing period. Any edit to the sentence has
        // to move these numbers with it.
        String section = "The products or services provided are not intended for persons residing in the EU. By creating a meconnect account, you agree to our terms and privacy policy.";
        Spannable sb = new SpannableString(section);
        // Opens the terms screen; the second span opens the same activity with the
        // is_from_privacy_policy extra set to true.
        ClickableSpan cs_1 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SignUpActivity.this, TermsServiceActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan cs_2 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SignUpActivity.this, TermsServiceActivity.class);
                intent.putExtra("is_from_privacy_policy", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // spans cover the words "terms" and "privacy policy"
        sb.setSpan(cs_1, 133, 138, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(cs_2, 143, 158, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.optInCheck.setText(sb);
        // LinkMovementMethod passes touches on the text to the ClickableSpan objects; without it
        // the spans are drawn underlined but don't respond.
        binding.optInCheck.setClickable(true);
        binding.optInCheck.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Applies Open Sans through AppUtils.getTypefaceFromFonts to the five text inputs, the three
     * checkboxes and the tips label, and the bold variant to the cancel button.
     */
    private void setFont() {

        AppUtils.getTypefaceFromFonts(context, binding.confirmInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.passwordInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.emailInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.addressInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.zipInput, AppUtils.FontStyle.OPEN_SANS);

        AppUtils.getTypefaceFromFonts(context, binding.rememberCheck, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.agreeCheck, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.optInCheck, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.cancelButton, AppUtils.FontStyle.OPEN_SANS_BOLD);
        AppUtils.getTypefaceFromFonts(context, binding.labelOne, AppUtils.FontStyle.OPEN_SANS);
    }

    /**
     * Builds the indeterminate spinner with its wait message but does not show it; callers call
     * show() on progressDialog when a request starts.
     */
    private void showProgressDialog() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
    }

    /**
     * The three page methods set the same rows and the cancel button label. Each row is visible on
     * exactly one page, so a new row has to be set in all three. This page also hides the password
     * tips label.
     */
    private void showStepOne() {

        binding.labelEleven.setText(R.string.your_account);
        binding.sectionRowThree.setVisibility(View.VISIBLE);
        binding.sectionRowSeven.setVisibility(View.VISIBLE);
        binding.sectionRowTwo.setVisibility(View.VISIBLE);
        binding.sectionRowFour.setVisibility(View.GONE);
        binding.sectionRowSix.setVisibility(View.GONE);
        binding.sectionRowFive.setVisibility(View.GONE);
        binding.fieldRowOne.setVisibility(View.GONE);
        binding.fieldRowThree.setVisibility(View.GONE);
        binding.fieldRowFour.setVisibility(View.GONE);
        binding.sectionRowOne.setVisibility(View.GONE);
        binding.cancelButton.setText(R.string.cancel);
        binding.labelOne.setVisibility(View.GONE);
    }


    /**
     * Second page, with the name and gender rows. It is reached from step one only after both
     * server checks succeed, and from step three through the back button.
     */
    private void showStepTwo() {

        binding.labelEleven.setText(R.string.the_odd_details);
        binding.sectionRowThree.setVisibility(View.GONE);
        binding.sectionRowSeven.setVisibility(View.GONE);
        binding.sectionRowTwo.setVisibility(View.GONE);
        binding.sectionRowFour.setVisibility(View.VISIBLE);
        binding.sectionRowSix.setVisibility(View.VISIBLE);
        binding.sectionRowFive.setVisibility(View.VISIBLE);
        binding.fieldRowOne.setVisibility(View.GONE);
        binding.fieldRowThree.setVisibility(View.GONE);
        binding.fieldRowFour.setVisibility(View.GONE);
        binding.sectionRowOne.setVisibility(View.GONE);
        binding.cancelButton.setText(R.string.cancel);
    }

    /**
     * Third page, with the birth-date, subscription and terms rows; here the cancel button's label
     * reads as back.
     */
    private void showStepThree() {

        binding.labelEleven.setText(R.string.a_few_more_things);
        binding.sectionRowThree.setVisibility(View.GONE);
        binding.sectionRowSeven.setVisibility(View.GONE);
        binding.sectionRowTwo.setVisibility(View.GONE);
        binding.sectionRowFour.setVisibility(View.GONE);
        binding.sectionRowSix.setVisibility(View.GONE);
        binding.sectionRowFive.setVisibility(View.GONE);
        binding.fieldRowOne.setVisibility(View.VISIBLE);
        binding.fieldRowThree.setVisibility(View.VISIBLE);
        binding.fieldRowFour.setVisibility(View.VISIBLE);
        binding.sectionRowOne.setVisibility(View.VISIBLE);
        binding.cancelButton.setText(R.string.back);
    }

    /**
     * Can't be dismissed from outside, so the user has to pick a button. YES hides the keyboard,
     * detaches the auth listener and closes the screen without creating an account; NO only closes
     * the dialog.
     */
    private void showCancelConfirmation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle("Are you sure you want to cancel?");
        builder.setMessage("If you cancel, your meconnect account will not be created.");
        builder.setPositiveButton("YES, CANCEL", (dialog, which) -> {
            dialog.cancel();
            AppUtils.hideKeyboard(this);
            MCMobileSSO.getInstance().removeAuthListener(authListener);
            finish();
        });

        builder.setNeutralButton("NO, CONTINUE", (dialog, which) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Full-screen picker with three choices. Each choice stores both the text kept in genderValue
     * and the MCMobileSSOUserGender passed to signUp, writes the text into the field, closes the
     * picker and clears the gender error styling. Dismissing the picker without a choice keeps the
     * previous values.
     */
    private void showGenderPicker(Activity activity) {

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_gender_picker);
        dialog.getWindow().setBackgroundDrawableResource(R.color.semi_transparent);

        TextView labelItemOne = (TextView) dialog.findViewById(R.id.label_item_one);
        TextView labelItemTwo = (TextView) dialog.findViewById(R.id.label_item_two);
        TextView labelItemThree = (TextView) dialog.findViewById(R.id.label_item_three);

        labelItemOne.setOnClickListener(v -> {

            genderValue = "Female";
            gender = MCMobileSSOUserGender.Female;
            binding.genderInput.setText("Female");
            dialog.cancel();
            binding.genderLayout.setErrorEnabled(false);
            binding.genderInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.warnIcon.setVisibility(View.INVISIBLE);
            binding.genderInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));

            binding.genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person_outline));
            binding.genderIcon.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
        });

        labelItemTwo.setOnClickListener(v -> {

            genderValue = "Male";
            gender = MCMobileSSOUserGender.Male;
            binding.genderInput.setText("Male");
            dialog.cancel();
            binding.genderLayout.setErrorEnabled(false);
            binding.genderInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.warnIcon.setVisibility(View.INVISIBLE);
            binding.genderInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));

            binding.genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person_outline));
            binding.genderIcon.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
        });

        labelItemThree.setOnClickListener(v -> {

            genderValue = "Prefer not to say";
            gender = MCMobileSSOUserGender.PreferNotToSay;
            binding.genderInput.setText("Prefer not to say");
            dialog.cancel();
            binding.genderLayout.setErrorEnabled(false);
            binding.genderInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.warnIcon.setVisibility(View.INVISIBLE);
            binding.genderInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));

            binding.genderIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_person_outline));
            binding.genderIcon.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
        });

        dialog.show();
    }

    /**
     * Can't be dismissed from outside, so only its OK button leads on, through
     * setActionSignUpSuccess, once save-sso-data has answered.
     */
    private void showSignUpSuccess(Context context) {

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_translucent);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_color);

        LinearLayout layoutSection = (LinearLayout) dialog.findViewById(R.id.layout_section);
        layoutSection.setVisibility(View.VISIBLE);

        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(v -> setActionSignUpSuccess());

        dialog.show();
    }

    /**
     * Sends the values of all three pages to MCMobileSSO.signUp: first name, last name, email,
     * untrimmed password, the gender enum, the parsed date, the terms flag and the subscriptions
     * string. The result is not returned here; it arrives through authListener, which keeps the
     * spinner up for Authenticated.
     */
    private void callSignUp(Date date) {

        progressDialog.show();

        boolean termsAccepted = binding.optInCheck.isChecked();
        // Both boxes give "MEClub,Valnedor_Marketing,Valnedor_Partners", rememberCheck alone gives
        // "MEClub,Valnedor_Marketing", agreeCheck alone gives "Valnedor_Partners", and neither
        // gives an empty string.
        String subscriptions = binding.rememberCheck.isChecked() && binding.agreeCheck.isChecked()
                ? "MEClub,Valnedor_Marketing,Valnedor_Partners"
                : binding.rememberCheck.isChecked() ? "MEClub,Valnedor_Marketing"
                : binding.agreeCheck.isChecked() ? "Valnedor_Partners" : "";

        // Records this as an email sign-up, so save-sso-data receives login_type "normal"; the
        // Facebook and Google buttons set "social" instead.
        loginType = "normal";
        MCMobileSSO.getInstance().signUp(binding.zipInput.getText().toString(), binding.addressInput.getText().toString(),
                binding.emailInput.getText().toString(), binding.passwordInput.getText().toString(), gender, date,
                termsAccepted, subscriptions);
    }


    /**
     * For the "Authenticated" line it copies each non-null detail of the SSO user, and the token
     * string, into the fields that callLoginDataApi reads; a null value leaves the field's earlier
     * value in place. It also points Braze at the user's SSO id and email. Every line then goes on
     * to addLine1.
     */
    private void addLine(String text) {

        AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- addLine");

        if (text.contains("Authenticated")) {

            if (MCMobileSSO.getInstance() != null) {
                MCMobileSSOToken token = MCMobileSSO.getInstance().get_token();
                if (token != null) {
                    MCMobileSSOUser user = token.get_user();
                    if (user != null) {
                        if (user.get_fullName() != null)
                            fullName = user.get_fullName();
                        if (user.get_ssoId() != null) {
                            ssoId = user.get_ssoId();
                            Braze.getInstance(context).changeUser(ssoId);
                        }
                        if (user.get_avatar() != null) avatarUrl = user.get_avatar();
                        if (user.get_email() != null) {
                            email = user.get_email();
                            Braze.getInstance(context).getCurrentUser().setEmail(email);
                        }
                        if (user.get_firstName() != null) firstName = user.get_firstName();
                        if (user.get_lastName() != null) lastName = user.get_lastName();
                        if (user.get_dob() != null) dob = user.get_dob();
                        if (user.get_mobilePhone() != null) mobilePhone = user.get_mobilePhone();
                        if (user.get_avatar() != null) avatarUrl = user.get_avatar();
                    }
                    if (token.get_tokenString() != null) ssoToken = token.get_tokenString();
                }
            }


            if (MCMobileSSO.getInstance() != null && MCMobileSSO.getInstance().get_token() != null) {
                MCMobileSSOUser user = MCMobileSSO.getInstance().get_token().get_user();
                if (user != null) {
                    if (user.get_fullName() != null) fullName = user.get_fullName();
                    if (user.get_ssoId() != null) ssoId = user.get_ssoId();
                    if (user.get_avatar() != null) avatarUrl = user.get_avatar();
                    if (user.get_email() != null) email = user.get_email();
                    if (user.get_firstName() != null) firstName = user.get_firstName();
                    if (user.get_lastName() != null) lastName = user.get_lastName();
                    if (user.get_dob() != null) dob = user.get_dob();
                    if (user.get_mobilePhone() != null) mobilePhone = user.get_mobilePhone();
                    if (user.get_avatar() != null) avatarUrl = user.get_avatar();
                }
                if (MCMobileSSO.getInstance().get_token().get_tokenString() != null)
                    ssoToken = MCMobileSSO.getInstance().get_token().get_tokenString();
            }
        }

        addLine1(text);
    }

    /**
     * Strips the "--msg--" marker and shows the rest as a snackbar. For the "Authenticated" line,
     * when a network is available, it starts callLoginDataApi and resets the game-introduction
     * flag through AppUtils.setShouldHideGameIntroduction.
     */
    public void addLine1(String text) {

        AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- addLine1");

        if (text.contains("--msg--")) {
            text = text.replace("--msg--", "");

            AppUtils.showSnackbar(text, binding.cancelButton);
        }

        if (text.contains("Authenticated")) {

            AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- addLine1 -- Authenticated");


            if (AppUtils.isNetworkAvailable(context)) {

                callLoginDataApi();
                AppUtils.setShouldHideGameIntroduction(this, false);
            }
        }
    }

    /**
     * Target taken from the "thirdPartyUrl" extra; when it is non-null, the success action appends
     * the encrypted SSO id to it and opens the result.
     */
    private String thirdPartyUrl;

    /**
     * Builds the save-sso-data body from the fields that addLine copied, sending an empty string
     * for each null. The birth date is reformatted from the SSO form to day-month-year, so
     * "1990-07-05T00:00:00" becomes "05-07-1990", and a null conversion result is sent as "".
     */
    private void callLoginDataApi() {

        AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi");

        RequestModel requestModel = new RequestModel();
        requestModel.user = new UserRequest();

        String dateStr = AppUtils.convertDateFormat(dob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
        requestModel.user.setDob(dob == null || dateStr == null ? "" : dateStr);
        requestModel.user.setEmail(email == null ? "" : email);
        requestModel.user.setFirst_name(firstName == null ? "" : firstName);
        requestModel.user.setLast_name(lastName == null ? "" : lastName);
        requestModel.user.setMobile(mobilePhone == null ? "" : mobilePhone);
        requestModel.user.setImage_path(avatarUrl == null ? "" : avatarUrl);
        requestModel.user.setLogin_type(loginType == null ? "" : loginType);
        requestModel.user.setSso_id(ssoId == null ? "" : ssoId);
        requestModel.user.setSso_auth_token(ssoToken == null ? "" : ssoToken);
        // The password is read from the stored "password" preference and decrypted through
        // CryptoUtils; the success handler later overwrites that preference with "".
        if (StringUtils.isBlank(preferencesHelper.getString("password"))) {
            requestModel.user.setPassword(CryptoUtils.decrypt(context, "password"));
        } else {
            requestModel.user.setPassword(CryptoUtils.decrypt(context, preferencesHelper.getString("password")));
        }

        // Overwrites genderValue itself, so after this call the field is empty when "Prefer not to
        // say" was picked.
        if (genderValue.equals("Prefer not to say")) {
            genderValue = "";
        }
        requestModel.user.setGender(genderValue);

        JSONObject jsonObject = null;

        // Serialises the model with Gson and reparses it as a JSONObject, which is the body type
        // JsonObjectRequest takes.
        String requestData = (new Gson()).toJson(requestModel);

        try {
            jsonObject = new JSONObject(requestData);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        String url = AppGlobalUrl.BASE_URL + "save-sso-data";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {

                    AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- response");
                    ApiResponse model = (new Gson()).fromJson(response.toString(), ApiResponse.class);

                    // Success needs a parsed model, a non-null message and response code "200" in
                    // any letter case; the user part of the reply is then copied into preferences
                    // one key at a time.
                    if (model != null && model.responseMessage != null && model.responseCode.equalsIgnoreCase("200")) {

                        AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- has Response");

                        Log.i("HCT", "callLoginDataApi: " + model.user);
                        preferencesHelper.putString(Links.USER_FIRST_NAME, model.user.first_name);
                        preferencesHelper.putString(Links.USER_LAST_NAME, model.user.last_name);
                        // The stored password is cleared once the account data has been saved.
                        preferencesHelper.putString("password", "");

                        //reformat dob date
                        if (model.user.dob != null) {
                            String birthDate = AppUtils.convertDateFormat(model.user.dob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
                            preferencesHelper.putString(Links.USER_DOB, birthDate);
                            AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- response -- dob");
                        }

                        preferencesHelper.putString(Links.USER_MOBILE, model.user.mobile);
                        preferencesHelper.putString(Links.USER_IMAGE, model.user.image);
                        // The email is stored encrypted through CryptoUtils, while the other
                        // profile values are stored as received.
                        preferencesHelper.putString(Links.USER_EMAIL, CryptoUtils.encrypt(context, model.user.email));

                        // Surrounding whitespace and every newline are removed from the token and
                        // the SSO id before they are stored; the header builders below read
                        // ACCESS_TOKEN back and clean it the same way.
                        preferencesHelper.putString(Links.ACCESS_TOKEN, model.user.access_token.trim().replace("\n", ""));
                        preferencesHelper.putString(Links.SSO_ID, model.user.sso_id.trim().replace("\n", ""));

                        preferencesHelper.putString(Links.USER_GENDER, model.user.gender);
                        preferencesHelper.putString(Links.REWARD_POINTS, model.user.reward_points);
                        preferencesHelper.putString(Links.COUPON_COUNT, model.user.coupon_count);
                        preferencesHelper.putString(Links.SURVEY_COUNT, model.user.survey_count);
                        preferencesHelper.putString(Links.LOGIN_TYPE, model.user.login_type);
                        preferencesHelper.putString("sso_token", ssoToken);

                        // The "sso_id" key takes the id copied from the SSO token and falls back
                        // to the one the server returned when that is empty.
                        if (TextUtils.isEmpty(ssoId)) {
                            preferencesHelper.putString("sso_id", model.user.sso_id);
                        } else {
                            preferencesHelper.putString("sso_id", ssoId);
                        }

                        MainActivity.fetchMeId(false, preferencesHelper);

                        // A cashback value equal to the text "null", in any letter case, is not
                        // stored, so the earlier stored value stays.
                        if (!model.user.cashback_earned.equalsIgnoreCase("null")) {
                            preferencesHelper.putString(Links.CASHBACK_EARNED, model.user.cashback_earned);
                            AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- response -- cb earn");
                        }

                        preferencesHelper.putString(Links.USER_FULL_NAME, model.user.first_name + " " + model.user.last_name);
                    } else if (model != null) {
                        if (model.responseMessage != null && !model.responseMessage.equalsIgnoreCase("")) {
                            AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- response error -- " + model.responseCode + " " + model.responseMessage);
                            AppUtils.showSnackbar(model.responseMessage, binding.emailInput);
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            return;
                        }
                    }

                    // Reached after the save: the spinner closes, CouponFragment.needsReload is
                    // set and the success dialog opens.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    CouponFragment.needsReload = true;
                    showSignUpSuccess(context);

                }, error -> {

            // On a network or HTTP failure the spinner closes and the Volley error text is logged
            // and shown as a snackbar. No success dialog opens, so the user stays on step three.
            AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- error");

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            AppUtils.showSnackbar(AppUtils.volleyErrorMessage(error), binding.okButton);

            if (error.getMessage() != null) {

                AppUtils.appendToLog(context, "SignUpActivity -- authListener1 -- callLoginDataApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", error.getMessage() + "");
            }
        }) {

            // The header comes from the stored access token, trimmed and with newlines removed, or
            // is sent empty when none is stored; each request in this class builds its headers the
            // same way.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String access_token = preferencesHelper.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // A 15000 ms timeout with one retry. DefaultRetryPolicy grows the timeout by the backoff
        // multiplier of 1, so the retry waits 15000 + 15000 × 1 = 30000 ms. Each call builds a new
        // queue with Volley.newRequestQueue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Encrypts the stored SSO id with CryptoUtils and appends it unchanged to thirdPartyUrl, so
     * the stored URL has to end where the id goes. The result opens in whichever app handles
     * ACTION_VIEW, and this screen finishes.
     */
    private void redirectTo3rd() {

        String me_id = CryptoUtils.encrypt(context, preferencesHelper.getString(Links.SSO_ID));
        String redirectToMerewardsUrl = thirdPartyUrl + me_id;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(redirectToMerewardsUrl));
        startActivity(intent);
        finish();
    }

    /**
     * Picks one route. An opener from login gets MainActivity started with
     * FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing MainActivity in the task.
     * Otherwise a third-party URL is opened, and otherwise RESULT_OK with "isSuccess" true is
     * returned to the caller. The auth listener is removed on every route.
     */
    private void setActionSignUpSuccess() {
        if (fromLogin) {
            Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else if (thirdPartyUrl != null) {
            redirectTo3rd();
        } else {
            Intent intent = new Intent();
            intent.putExtra("isSuccess", true);
            setResult(RESULT_OK, intent);
            finish();
        }

        MCMobileSSO.getInstance().removeAuthListener(authListener);
    }

    /**
     * Only an empty field goes back to its resting look: the floating label is hidden with
     * INVISIBLE, so it keeps its space, and the hint comes back. A filled field keeps its label.
     */
    private void resetFieldHint(EditText field, TextView label, int hintRes) {
        if (field.getText().toString().isEmpty()) {
            label.setVisibility(View.INVISIBLE);
            field.setHint(hintRes);
        }
    }

    /**
     * Resets the birth-date block only when day, month and year are all empty: it greys the title
     * and both icons and hides the label. If any one part is filled, the block keeps its current
     * styling.
     */
    private void resetFieldsIfEmpty(EditText dayField, EditText monthField, EditText yearField, TextView title,
                                    TextView label, ImageView iconOne, ImageView iconTwo) {
        if (dayField.getText().toString().isEmpty() && monthField.getText().toString().isEmpty()
                && yearField.getText().toString().isEmpty()) {
            title.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            label.setVisibility(View.INVISIBLE);
            iconOne.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
            iconTwo.setColorFilter(ContextCompat.getColor(this, R.color.text_color));
        }
    }

    /**
     * There are three outcomes: an empty field gets the error_empty message, a pattern match
     * clears the error, and anything else gets the invalid-address message with red text and the
     * error icon.
     */
    private boolean validateEmail() {
        String email = binding.emailInput.getText().toString().trim();

        boolean isValid = true;

        try {

            if (email.isEmpty()) {

                binding.emailLayout.setError(getString(R.string.error_empty));
                binding.emailInput.setBackgroundResource(R.drawable.field_border_error);
                binding.menuIcon.setVisibility(View.VISIBLE);
                binding.emailInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

                isValid = false;
            } else if (isValidEmail(email)) {

                binding.emailLayout.setErrorEnabled(false);
                binding.emailInput.setBackgroundResource(R.drawable.field_border_normal_focus);
                binding.menuIcon.setVisibility(View.INVISIBLE);
                binding.emailInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            } else {
                binding.emailLayout.setError("Please enter a valid email address.");
                binding.emailInput.setBackgroundResource(R.drawable.field_border_error);
                binding.menuIcon.setVisibility(View.VISIBLE);
                binding.emailInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
                isValid = false;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Floats the email label and clears the hint whatever the result; resetFieldHint brings
        // the hint back later only if the field is empty.
        binding.labelFive.setVisibility(View.VISIBLE);
        binding.emailInput.setHint("");
        return isValid;
    }

    public static boolean isValidEmail(String email) {

        return !TextUtils.isEmpty(email)
                && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Reads the view bound as zipInput. After trimming, the text has to be non-empty and made only
     * of ASCII letters and spaces: "Anne Marie" passes, while "O'Neil" and "José" fail with
     * alphabet_invalid_msg.
     */
    private boolean validateFirstName() {

        boolean isValid = true;

        try {

            if (binding.zipInput.getText().toString().trim().isEmpty()) {

                binding.zipLayout.setError(getString(R.string.error_empty));
                binding.zipInput.setBackgroundResource(R.drawable.field_border_error);
                binding.infoIcon.setVisibility(View.VISIBLE);
                binding.zipInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

                isValid = false;
            } else if (binding.zipInput.getText().toString().trim().matches("[a-zA-Z ]+")) {

                binding.zipLayout.setErrorEnabled(false);
                binding.zipInput.setBackgroundResource(R.drawable.field_border_normal);
                binding.infoIcon.setVisibility(View.INVISIBLE);
                binding.zipInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            } else {
                binding.zipLayout.setError(getString(R.string.alphabet_invalid_msg));
                binding.zipInput.setBackgroundResource(R.drawable.field_border_error);
                binding.infoIcon.setVisibility(View.VISIBLE);
                binding.zipInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
                isValid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.labelSeven.setVisibility(View.VISIBLE);
        binding.zipInput.setHint("");

        return isValid;
    }

    /**
     * Applies the first-name rule, non-empty and ASCII letters and spaces only, to the view bound
     * as addressInput, whose text callSignUp sends as the last name.
     */
    private boolean validateLastName() {

        boolean isValid = true;

        if (binding.addressInput.getText().toString().trim().isEmpty()) {

            binding.addressLayout.setError(getString(R.string.error_empty));
            binding.addressInput.setBackgroundResource(R.drawable.field_border_error);
            binding.lastNameErrorIcon.setVisibility(View.VISIBLE);
            binding.addressInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else if (binding.addressInput.getText().toString().trim().matches("[a-zA-Z ]+")) {

            binding.addressLayout.setErrorEnabled(false);
            binding.addressInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.lastNameErrorIcon.setVisibility(View.INVISIBLE);
            binding.addressInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        } else {

            binding.addressLayout.setError(getString(R.string.alphabet_invalid_msg));
            binding.addressInput.setBackgroundResource(R.drawable.field_border_error);
            binding.lastNameErrorIcon.setVisibility(View.VISIBLE);

            binding.addressInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
            isValid = false;
        }

        binding.labelTwo.setVisibility(View.VISIBLE);
        binding.addressInput.setHint("");
        return isValid;
    }

    /**
     * Emptiness and length use the trimmed text, so eight spaces count as empty and " abcdefg "
     * (seven letters) fails the 8-character minimum. It also rechecks the confirm field whenever
     * that field is non-empty, so editing the password updates the confirmation's mismatch state.
     */
    private boolean validatePassword() {

        boolean isValid = true;

        if (binding.passwordInput.getText().toString().trim().isEmpty()) {

            binding.passwordLayout.setError(getString(R.string.error_empty));
            binding.passwordInput.setBackgroundResource(R.drawable.field_border_error);
            binding.checkIcon.setVisibility(View.VISIBLE);
            binding.passwordInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else if (binding.passwordInput.getText().toString().trim().length() >= 8) {

            binding.passwordLayout.setErrorEnabled(false);
            binding.passwordInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.checkIcon.setVisibility(View.INVISIBLE);
            binding.passwordInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        } else {
            binding.passwordLayout.setError("Password must be at least 8 characters.");
            binding.passwordInput.setBackgroundResource(R.drawable.field_border_error);
            binding.checkIcon.setVisibility(View.VISIBLE);
            binding.passwordInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
            isValid = false;
        }

        // The match test compares untrimmed text, so "password1" and "password1 " don't match,
        // even though each passes its trim-based checks.
        if (!binding.confirmInput.getText().toString().trim().isEmpty() && !binding.passwordInput.getText().toString().equals(binding.confirmInput.getText().toString())) {
            binding.labelSix.setError("Passwords do not match.");
            binding.confirmInput.setBackgroundResource(R.drawable.field_border_error);
            binding.confirmErrorIcon.setVisibility(View.VISIBLE);
            binding.confirmInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
            isValid = false;

        } else {
            binding.labelSix.setErrorEnabled(false);
            binding.confirmInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.confirmErrorIcon.setVisibility(View.INVISIBLE);
            binding.confirmInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        }

        binding.labelTen.setVisibility(View.VISIBLE);
        binding.passwordInput.setHint("");
        return isValid;
    }

    /**
     * An empty field after trimming is an error; otherwise the untrimmed text has to equal the
     * password exactly. The password's own length rule is not checked here.
     */
    private boolean validateConfirmPassword() {

        boolean isValid = true;

        if (binding.confirmInput.getText().toString().trim().isEmpty()) {

            binding.labelSix.setError(getString(R.string.error_empty));
            binding.confirmInput.setBackgroundResource(R.drawable.field_border_error);
            binding.confirmErrorIcon.setVisibility(View.VISIBLE);
            binding.confirmInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else if (binding.passwordInput.getText().toString().equals(binding.confirmInput.getText().toString())) {

            binding.labelSix.setErrorEnabled(false);
            binding.confirmInput.setBackgroundResource(R.drawable.field_border_normal);
            binding.confirmErrorIcon.setVisibility(View.INVISIBLE);
            binding.confirmInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        } else {
            binding.labelSix.setError("Passwords do not match.");
            binding.confirmInput.setBackgroundResource(R.drawable.field_border_error);
            binding.confirmErrorIcon.setVisibility(View.VISIBLE);
            binding.confirmInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));
            isValid = false;
        }

        binding.labelFour.setVisibility(View.VISIBLE);
        binding.confirmInput.setHint("");
        return isValid;
    }

    /**
     * Each part is checked on its own: day 1 to 31, month 1 to 12, and year from 200 years before
     * the current year up to the current year. Because no part is checked against another, day 31
     * with month 2 passes here. Each part turns red or white separately, and the container and
     * both icons show the overall result.
     */
    private boolean validateBirthDate() {

        boolean isValid = true;

        if (binding.dayInput.getText().toString().trim().isEmpty() || Integer.parseInt(binding.dayInput.getText().toString().trim()) < 1 || Integer.parseInt(binding.dayInput.getText().toString().trim()) > 31) {
            binding.dayInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else {
            binding.dayInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        }

        if (binding.monthInput.getText().toString().trim().isEmpty() || Integer.parseInt(binding.monthInput.getText().toString().trim()) < 1 || Integer.parseInt(binding.monthInput.getText().toString().trim()) > 12) {

            binding.monthInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else {
            binding.monthInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        }

        if (binding.yearInput.getText().toString().trim().isEmpty() || ((Integer.parseInt(binding.yearInput.getText().toString().trim()) < Calendar.getInstance().get(Calendar.YEAR) - 200)
                || Integer.parseInt(binding.yearInput.getText().toString().trim()) > Calendar.getInstance().get(Calendar.YEAR))) {

            binding.yearInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else {
            binding.yearInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        }

        if (isValid) {
            binding.dobContainer.setBackgroundResource(R.drawable.field_border_normal);
            binding.logoIcon.setVisibility(View.INVISIBLE);
            binding.flagIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_color));
            binding.bannerIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_color));
        } else {
            binding.dobContainer.setBackgroundResource(R.drawable.field_border_error);
            binding.logoIcon.setVisibility(View.VISIBLE);
            binding.flagIcon.setColorFilter(ContextCompat.getColor(this, R.color.red_color));
            binding.bannerIcon.setColorFilter(ContextCompat.getColor(this, R.color.red_color));
        }

        // The title colour and the floating label are set whatever the result, matching the
        // focused look from onFocusChange.
        binding.labelThree.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.dobLabel.setVisibility(View.VISIBLE);
        return isValid;
    }

    /**
     * Checks genderValue, which only the picker sets, so text in the field alone doesn't satisfy
     * it.
     */
    private boolean validateGender() {

        boolean isValid = true;

        if (genderValue == null || genderValue.isEmpty()) {

            binding.genderLayout.setError(getString(R.string.error_empty));
            binding.genderInput.setBackgroundResource(R.drawable.field_border_error);
            binding.warnIcon.setVisibility(View.VISIBLE);
            binding.genderInput.setTextColor(ContextCompat.getColor(this, R.color.red_color));

            isValid = false;
        } else {

            binding.genderLayout.setErrorEnabled(false);
            binding.warnIcon.setVisibility(View.INVISIBLE);
            binding.genderInput.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        }

        binding.labelEight.setVisibility(View.VISIBLE);
        binding.genderInput.setHint("");
        return isValid;
    }

    /**
     * Revalidates a field after each text change, so errors appear and clear while typing; a new
     * password shows the 8-character error until its trimmed length reaches 8. The day, month and
     * year fields share the birth-date check, so editing any one of them recolours all three.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            int id = view.getId();

            if (id == R.id.zipInput) {
                validateFirstName();
            } else if (id == R.id.addressInput) {
                validateLastName();
            } else if (id == R.id.emailInput) {
                validateEmail();
            } else if (id == R.id.passwordInput) {
                validatePassword();
            } else if (id == R.id.confirmInput) {
                validateConfirmPassword();
            } else if (id == R.id.dayInput || id == R.id.monthInput || id == R.id.yearInput) {
                validateBirthDate();
            }
        }

        /**
         * Keeps the watched view so that afterTextChanged can branch on its id.
         */
        private FieldTextWatcher(View view) {
            this.view = view;
        }
    }

    /**
     * Filled by addLine from the SSO token after an Authenticated status and read by
     * callLoginDataApi; ssoToken is also stored under "sso_token", and ssoId is preferred for
     * "sso_id".
     */
    String fullName, ssoId, email, ssoToken, firstName, lastName, dob, mobilePhone, avatarUrl;
    /**
     * Set to "normal" by callSignUp and to "social" when Facebook or Google sign-in is tapped. It
     * is sent as login_type, and as "" while still null.
     */
    private String loginType;


    /**
     * Cancelable confirmation built from dialog_translucent, with the check icon hidden and the
     * reset text filled in. Its OK closes the confirmation and then the given login dialog.
     */
    private void showSuccessForgotPasswordConfirmationPopup(Context context, String email, Dialog loginDialog) {

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_translucent);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_color);

        LinearLayout layoutSection = (LinearLayout) dialog.findViewById(R.id.layout_section);
        ImageView checkIcon = (ImageView) dialog.findViewById(R.id.check_icon);
        TextView labelOne = (TextView) dialog.findViewById(R.id.label_one);
        TextView labelTwo = (TextView) dialog.findViewById(R.id.label_two);
        TextView labelThree = (TextView) dialog.findViewById(R.id.label_three);
        Button okButton = (Button) dialog.findViewById(R.id.ok_button);

        layoutSection.setVisibility(View.VISIBLE);
        checkIcon.setVisibility(View.GONE);
        labelOne.setText("Email successfully sent.");
        labelTwo.setText("A reset link has been sent to \n" + email + ".");
        labelTwo.setVisibility(View.VISIBLE);
        labelThree.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(v -> {

            dialog.cancel();
            loginDialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Posts the email to check_exist_user_api once the domain check has passed, and closes the
     * spinner when a reply arrives. isFromEmail picks the follow-up: true clears the reset field's
     * error and requests a reset mail, false opens step two.
     */
    private void callCheckUserExistApi(String email, boolean isFromEmail) {

        AppUtils.appendToLog(this, "SignUpActivity -- callCheckingUserExistApi");

        JSONObject preObject = new JSONObject();
        try {
            preObject.put("email", CryptoUtils.decrypt(this, email));
        } catch (JSONException e) {

            e.printStackTrace();
        }

        String url = AppGlobalUrl.BASE_URL + "check_exist_user_api";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, preObject, response -> {

            AppUtils.appendToLog(this, "SignUpActivity -- callCheckingUserExistApi -- response");

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            try {

                // getBoolean throws JSONException when "status" is missing or is not a boolean. On
                // the sign-up path that sets step back to 1 with only a log entry; otherwise the
                // branch below runs.
                response.getBoolean("status");

                if (isFromEmail) {

                    inputLayout.setErrorEnabled(false);
                    emailField.setBackgroundResource(R.drawable.field_border_normal);
                    visibilityIcon.setVisibility(View.INVISIBLE);
                    emailField.setTextColor(ContextCompat.getColor(this, R.color.white_color));

                    callForgetPasswordInApi(email);
                } else {
                    showStepTwo();
                }

            } catch (JSONException e) {
                if (!isFromEmail)
                    step = 1;
                AppUtils.appendToLog(context, "SignUpActivity -- callCheckingUserExistApi -- Exception -- " + e.getMessage());
            }
        }, error -> {
            // A failure on the sign-up path sets step back to 1, so the next OK reruns the
            // step-one checks, and the Volley error text is shown as a snackbar.
            if (!isFromEmail)
                step = 1;

            AppUtils.appendToLog(context, "SignUpActivity -- callCheckingUserExistApi -- error");

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            AppUtils.appendToLog(context, "SignUpActivity -- callCheckingUserExistApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            AppUtils.showSnackbar(AppUtils.volleyErrorMessage(error), binding.okButton);

            if (error.getMessage() != null) {

                AppUtils.appendToLog(context, "SignUpActivity -- callCheckingUserExistApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", error.getMessage() + "");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String access_token = preferencesHelper.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * First of the two email checks: it shows the spinner and posts the trimmed email to
     * check_email_domain.json. A reply that is not blocked hands over to callCheckUserExistApi,
     * with the spinner still up. A blocked reply marks the reset field or, on the sign-up path,
     * the email field and sets step to 1.
     */
    private void callVerifyEmailApi(String email, boolean isFromEmail) {

        if (progressDialog != null) {

            progressDialog.show();
        }

        String requestEmail = CryptoUtils.decrypt(context, email);

        RequestModel model = new RequestModel();
        model.email = requestEmail.trim();

        String requestData = (new Gson()).toJson(model);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(requestData);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        String url = AppGlobalUrl.BASE_URL + "check_email_domain.json";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {

                    if (response != null) {

                        ApiResponse tempModel = (new Gson()).fromJson(response.toString(), ApiResponse.class);

                        if (!tempModel.blocked) {

                            callCheckUserExistApi(email, isFromEmail);
                            return;
                        } else {

                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();

                            if (isFromEmail) {

                                inputLayout.setError("Please enter a valid email address.");
                                emailField.setBackgroundResource(R.drawable.field_border_error);
                                visibilityIcon.setVisibility(View.VISIBLE);
                                emailField.setTextColor(ContextCompat.getColor(SignUpActivity.this, R.color.red_color));
                            } else {

                                step = 1;
                                binding.emailLayout.setError("Please enter a valid email address.");
                                binding.emailInput.setBackgroundResource(R.drawable.field_border_error);
                                binding.menuIcon.setVisibility(View.VISIBLE);
                                binding.emailInput.setTextColor(ContextCompat.getColor(SignUpActivity.this, R.color.red_color));
                            }

                        }
                    } else {
                        // A null reply closes the spinner without a message and, on the sign-up
                        // path, sets step back to 1.
                        if (!isFromEmail)
                            step = 1;

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }, error -> {
            if (!isFromEmail)
                step = 1;

            AppUtils.appendToLog(context, "SignUpActivity -- callVerifyEmailApi -- error");

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            AppUtils.appendToLog(context, "SignUpActivity -- callVerifyEmailApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            AppUtils.showSnackbar(AppUtils.volleyErrorMessage(error), binding.okButton);

            if (error.getMessage() != null) {

                AppUtils.appendToLog(context, "SignUpActivity -- callVerifyEmailApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", error.getMessage() + "");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String access_token = preferencesHelper.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Posts the email inside a password_reset object to password_resets/forget_password_api. A
     * success reply closes the spinner and opens the confirmation popup showing the email. An
     * error marks the reset email field and, when Volley supplies a message, shows it as that
     * field's error.
     */
    private void callForgetPasswordInApi(final String email) {

        RequestModel requestModel = new RequestModel();
        requestModel.password_reset = new PasswordResetModel();
        requestModel.password_reset.setEmail(CryptoUtils.decrypt(context, email));

        String requestData = (new Gson()).toJson(requestModel);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(requestData);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        String url = AppGlobalUrl.BASE_URL + "password_resets/forget_password_api";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {

                    progressDialog.dismiss();
                    showSuccessForgotPasswordConfirmationPopup(context, email, dialog);
                }, error -> {

            AppUtils.appendToLog(context, "SignUpActivity -- callForgetPasswordInApi -- error");

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            AppUtils.appendToLog(context, "SignUpActivity -- callForgetPasswordInApi -- ErrorMessage -- " + AppUtils.volleyErrorMessage(error));
            Log.e("Error--", AppUtils.volleyErrorMessage(error));

            emailField.setBackgroundResource(R.drawable.field_border_error);
            visibilityIcon.setVisibility(View.VISIBLE);
            emailField.setTextColor(ContextCompat.getColor(SignUpActivity.this, R.color.red_color));

            if (error.getMessage() != null) {

                AppUtils.appendToLog(context, "SignUpActivity -- callForgetPasswordInApi -- ErrorDetail -- " + error.getMessage());
                Log.e("Error--", error.getMessage() + "");
                inputLayout.setError(error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String access_token = preferencesHelper.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }

}
