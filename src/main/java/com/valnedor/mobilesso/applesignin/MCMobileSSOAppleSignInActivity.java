/*
 * Hosts the Apple sign-in page in a WebView and returns its outcome to the activity that started
 * it. onCreate checks the two configured strings, then registers a JavaScript bridge and a
 * WebViewClient that both call back into this activity, and loads the authorisation URL. The
 * callbacks onSuccess and onError each pack one extra into a new Intent, set the result code and
 * finish the activity.
 */
package com.valnedor.mobilesso.applesignin;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnedor.mobilesso.MCMobileSSOAppleSignInResult;
import com.valnedor.mobilesso.R;

import java.util.UUID;

/**
 * The Apple sign-in page in a WebView (opened by MCMobileSSOApple). Returns an
 * MCMobileSSOAppleSignInResult under "appleSignInResult" with RESULT_OK, or an "appleSignInError"
 * text with RESULT_CANCELED.
 */
public class MCMobileSSOAppleSignInActivity extends AppCompatActivity
        implements AppleSignInJSInterface.AppleSignJSInterfaceListener, AppleSignInWebViewClient.AppleSignWebViewListener {

    /** The authorisation page: a setting (system property meclub.apple_auth_url), by default the sign-in provider stand-in's. */
    static final String AUTH_URL = System.getProperty("meclub.apple_auth_url",
            System.getProperty("meclub.sso_url", "http://localhost:8089/sso/").replaceAll("/+$", "") + "/apple/auth/authorize");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcmobilesso);

        String clientID = getString(R.string.apple_client_id);
        String redirectUri = getString(R.string.apple_redirect_uri);
        // An empty client ID or redirect URI ends the activity at once through onError with
        // RESULT_CANCELED. The return keeps the WebView from being set up on an activity that is
        // already finishing.
        if (clientID.isEmpty() || redirectUri.isEmpty()) {
            onError("Invalid configuration");
            return;
        }

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A new random UUID is made for each launch. The same value goes to the JavaScript
        // interface and into the state query parameter, so both see one value for this sign-in.
        String state = UUID.randomUUID().toString();
        webView.addJavascriptInterface(new AppleSignInJSInterface(this, state), "APPLEJS");
        // The client is given the redirect URI and the authorisation URL, and it reports back
        // through this activity's listener methods.
        webView.setWebViewClient(new AppleSignInWebViewClient(redirectUri, AUTH_URL, this));
        // Parameters are joined as given, with no URL encoding. response_type asks for both code
        // and id_token, the answer is posted back as a form, and %20 is an encoded space between
        // the two scopes.
        webView.loadUrl(AUTH_URL + "?response_type=code+id_token&response_mode=form_post&client_id=" + clientID
                + "&scope=name%20email&state=" + state + "&redirect_uri=" + redirectUri);
    }

    @Override
    public void onSuccess(MCMobileSSOAppleSignInResult result) {
        // The result object travels as an Intent extra, so it must be Parcelable or Serializable.
        Intent intent = new Intent();
        intent.putExtra("appleSignInResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(String error) {
        Intent intent = new Intent();
        intent.putExtra("appleSignInError", error);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
