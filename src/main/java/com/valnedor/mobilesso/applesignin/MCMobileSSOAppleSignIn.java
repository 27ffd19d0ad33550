/*
 * Signs in with Apple inside a WebView and returns the outcome as an activity result. onCreate
 * reads the client id and redirect address from string resources, creates a random state and
 * registers the inner interface as APPLEJS. It then loads Apple's authorize page, asking for a
 * code and an id token to be posted back as a form. When the WebView starts or loads anything at
 * the redirect address, the client injects the form-reading script. The script's call to
 * processFormData checks the state and finishes the activity with either "appleSignInResult" and
 * RESULT_OK or "appleSignInError" and RESULT_CANCELED.
 */
package com.valnedor.mobilesso.applesignin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valnedor.mobilesso.MCMobileSSOAppleSignInResult;
import com.valnedor.mobilesso.R;
import com.valnedor.mobilesso.util.Log;

import java.net.URI;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MCMobileSSOAppleSignIn extends AppCompatActivity {
    private static final String _debugTag = "MCMobileSSOAppleWebView";
    /**
     * Set in onCreate before any page loads; the WebViewClient callbacks read its js field, so
     * they depend on that order.
     */
    AppleSignInJavaScriptInterface appleJSInterface;
    private WebView webView;
    private String clientID = "";
    private String redirect_uri = "";
    /**
     * Already percent-encoded, because it is concatenated directly into the authorize URL.
     */
    private String scope = "name%20email";
    private String authURL = "https://appleid.apple.com/auth/authorize";
    /**
     * Stays empty until onCreate stores a random UUID, so a form that arrives before then fails
     * the state check.
     */
    private String state = "";

    class AppleSignInJavaScriptInterface {
        @JavascriptInterface
        public void processFormData(String data) {
            String[] fields = data.split("\\|");
            String authCode = "";
            String idToken = "";
            String firstName = "";
            String lastName = "";
            String userData = "";
            String email = "";
            // Starts as null, so a form with no state field fails the equals check below.
            String returnedState = null;
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].contains("state=")) {
                    returnedState = fields[i].substring(6);
                } else if (fields[i].contains("code=")) {
                    authCode = fields[i].substring(5);
                } else if (fields[i].contains("id_token=")) {
                    idToken = fields[i].substring(9);
                } else if (fields[i].contains("user=")) {
                    userData = fields[i].substring(5);
                }
            }

            // Rejects the reply when this activity has no state, or the form's state is different
            // or missing, and returns RESULT_CANCELED with "Invalid state" before any user data is
            // read.
            if (state.isEmpty() || !state.equals(returnedState)) {
                Intent intent = new Intent();
                intent.putExtra("appleSignInError", "Invalid state");
                setResult(AppCompatActivity.RESULT_CANCELED, intent);

                finish();
                return;
            }

            // A missing "name" object leaves all three values empty, and a missing email leaves
            // the names empty, because the reads stop at the first JSONException.
            if (!userData.isEmpty()) {
                JSONObject user;
                try {
                    user = new JSONObject(userData);
                    JSONObject nameObject = user.getJSONObject("name");
                    email = user.getString("email");
                    firstName = nameObject.getString("firstName");
                    lastName = nameObject.getString("lastName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The id token alone decides success; RESULT_OK is still returned when the token is
            // empty, with the flag set to false.
            boolean success = idToken.isEmpty() ? false : true;

            MCMobileSSOAppleSignInResult result = new MCMobileSSOAppleSignInResult(
                    success,
                    firstName,
                    lastName,
                    email,
                    idToken
                    );
            Intent intent = new Intent();
            intent.putExtra("appleSignInResult", result);
            setResult(AppCompatActivity.RESULT_OK, intent);

            finish();
        }

        /**
         * This form-reading script calls back into processFormData through the APPLEJS name
         * registered in onCreate.
         */
        String js = "function parseForm(e){for(var o=\"\",r=0;r<e.elements.length;r++)o+=e.elements[r].name+\"=\"+e.elements[r].value+\"|\";window.APPLEJS.processFormData(o)}for(var i=0;i<document.forms.length;i++)parseForm(document.forms[i]);";
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            // Matches any resource at the redirect address except those on Apple's own host, so
            // the script is injected once for each matching resource, not just once overall.
            if (url.contains(redirect_uri) && !url.contains("https://appleid.apple.com")) {
                view.loadUrl("javascript:" + appleJSInterface.js);
            } else {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Also injects when a page starts, but here the check is against the full authorize
            // URL instead of Apple's host.
            if (url.contains(redirect_uri) && !url.contains(authURL)) {
                view.loadUrl("javascript:" + appleJSInterface.js);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            URI uri = null;
            try {
                uri = new URI(urlString);
            } catch (Exception e) {
                Log.e("Error", e.getLocalizedMessage());
                return false;
            }
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .appendPath(uri.getPath())
                    .query(uri.getQuery());
            return handleUri(uriBuilder.build());
        }
    };

    /**
     * Logs the URI and returns false for every one, so both shouldOverrideUrlLoading variants let
     * the WebView follow each navigation itself.
     */
    private boolean handleUri(Uri uri) {
        Log.d("Debug", "HandleUri: " + uri);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcmobilesso);

        clientID = getString(R.string.apple_client_id);
        redirect_uri = getString(R.string.apple_redirect_uri);

        // Empty resource values end the activity at once with "Invalid configuration", before the
        // WebView is set up.
        if (clientID.isEmpty() || redirect_uri.isEmpty()) {
            Intent intent = new Intent();

            intent.putExtra("appleSignInError", "Invalid configuration");
            setResult(AppCompatActivity.RESULT_CANCELED, intent);

            finish();

            return;
        }

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        appleJSInterface = new AppleSignInJavaScriptInterface();
        // This name must match the window.APPLEJS used in the injected script.
        webView.addJavascriptInterface(appleJSInterface,"APPLEJS");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        // A new random state is made on each launch, and processFormData accepts only a form that
        // returns this same value.
        UUID uuid = java.util.UUID.randomUUID();
        state = uuid.toString();


        // response_mode=form_post makes Apple post the code and tokens as form fields to the
        // redirect address, and the injected script reads those fields; the values are
        // concatenated without encoding.
        String url = authURL + "?response_type=code+id_token&v=1.1.6&response_mode=form_post&client_id=" + clientID + "&scope=" + scope + "&state=" + state + "&redirect_uri=" + redirect_uri;

        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }
}
