package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import app.ui2.AppUtils;

import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;

/**
 * Opened by the sign-in screen when a social account has no member account yet
 * (ConnectUserNotExists): shows the terms, and on "agree" completes the sign-up with
 * MCMobileSSO.socialConnectRegistration (opt-in "true"/"false"); once authenticated it returns to
 * the main screen.
 */
public class RegisterOptionTermsConditionsActivity extends AppCompatActivity {

    private final MCMobileSSOListener authListener = (status, error) -> {
        if (status == MCMobileSSOAuthStatus.Authenticated) {
            MCMobileSSO.getInstance().removeAuthListener(this.authListener);
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (status == MCMobileSSOAuthStatus.ErrorSignup) {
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
            MCMobileSSO.getInstance().socialConnectRegistration(String.valueOf(optIn.isChecked()));
        });
        findViewById(R.id.register_terms_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        MCMobileSSO.getInstance().removeAuthListener(authListener);
        super.onDestroy();
    }
}
