/*
 * Shows the terms page and, when the member agrees, registers the auth listener and asks
 * MCMobileSSO to finish the social sign-up with the opt-in box's state. The listener does the
 * rest. On Authenticated it unregisters itself, builds a social login request from the SSO user
 * and token, stores the expiry, saves the sign-in and opens the main screen. On ErrorSignup it
 * shows the error and stays.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import app.ui2.AppUtils;

import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;
import com.valnedor.mobilesso.MCMobileSSOUser;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;

/**
 * Opened by the sign-in screen when a social account has no member account yet
 * (ConnectUserNotExists): shows the terms, and on "agree" completes the sign-up with
 * MCMobileSSO.socialConnectRegistration (opt-in "true"/"false"); once authenticated it saves the
 * new member's sign-in with the backend (save-sso-data, as the sign-in screens do) and returns to the
 * main screen.
 */
public class RegisterOptionTermsConditionsActivity extends AppCompatActivity {

    /**
     * Held in a field so the same instance can be removed both here and in onDestroy; statuses
     * other than the two checked are ignored.
     */
    private final MCMobileSSOListener authListener = (status, error) -> {
        if (status == MCMobileSSOAuthStatus.Authenticated) {
            // Removed first, so a later status from the library cannot run the save and navigation
            // a second time.
            MCMobileSSO.getInstance().removeAuthListener(this.authListener);
            MCMobileSSOUser user = MCMobileSSO.getInstance().get_token().get_user();
            RequestModel request = new RequestModel();
            request.user = new UserRequest();
            request.user.setEmail(user.get_email());
            request.user.setFirst_name(user.get_firstName());
            request.user.setLast_name(user.get_lastName());
            request.user.setSso_id(user.get_ssoId());
            request.user.setSso_auth_token(MCMobileSSO.getInstance().get_token().get_tokenString());
            request.user.setLogin_type("social");
            // saveLoginData hands the library the member's token with the expiry its callers store, as the Auth0 sign-ins do.
            new SharedPreferencesHelper(this).putLong(Links.TOKEN_EXPIRY, Long.parseLong(MCMobileSSO.getInstance().get_token().get_expiry()));
            MainActivity.saveLoginData(request, new SharedPreferencesHelper(this), this);
            // CLEAR_TOP ends any screens above an existing MainActivity in the task, and finish
            // closes this one, so back does not return to the terms.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (status == MCMobileSSOAuthStatus.ErrorSignup) {
            // The library's message is shown when it gives one, else the generic sign-in error,
            // anchored to the agree button so the member can tap again.
            AppUtils.showSnackbar(error != null ? error : getString(R.string.auth_login_error),
                    findViewById(R.id.register_terms_agree));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_option_terms);

        WebView page = findViewById(R.id.register_terms_page);
        page.loadUrl(AppGlobalUrl.TERMS_OF_USE_URL);

        CheckBox optIn = findViewById(R.id.register_terms_opt_in);
        findViewById(R.id.register_terms_agree).setOnClickListener(v -> {
            MCMobileSSO.getInstance().addAuthListener(authListener);
            // String.valueOf turns the box's state into "true" or "false".
            MCMobileSSO.getInstance().socialConnectRegistration(String.valueOf(optIn.isChecked()));
        });
        findViewById(R.id.register_terms_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Unregisters on every exit, including cancel or back before sign-up finishes, so the
        // library does not call into a destroyed screen.
        MCMobileSSO.getInstance().removeAuthListener(authListener);
        super.onDestroy();
    }
}
