/*
 * Runs Apple's web authorization inside a WebView and returns the result to the caller through
 * setResult. onCreate reads the client id and redirect URI from resources and creates a random
 * state value. It then loads the authorize URL. The WebViewClient watches for the redirect page
 * and injects a script that sends every form field to the JavaScript interface. processFormData
 * parses those fields, checks the returned state against the saved one, packs an
 * MCMobileSSOAppleSignInResult into the result Intent and finishes the activity.
 */
package com.valnedor.mobilesso;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valnedor.mobilesso.util.Log;

import java.net.URI;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MCMobileSSOAppleWebView extends AppCompatActivity {

    private static final String _debugTag = MCMobileSSOAppleWebView.class.getSimpleName();
    private String clientID = "";
    private String redirect_uri = "";
    private WebView webView;
    /**
     * The space between the scopes is already percent-encoded because the value is concatenated
     * into the URL.
     */
    private String scope = "name%20email";
    private String authURL = "https://appleid.apple.com/auth/authorize";
    /**
     * Set to a random UUID in onCreate. A returned state that differs from it makes the sign-in
     * unsuccessful.
     */
    private String requestState = "";

    AppleSignInJavaScriptInterface appleJSInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcmobilesso);

        clientID = getString(R.string.apple_client_id);
        redirect_uri = getString(R.string.apple_redirect_uri);

        // If either setting is empty, the activity ends with RESULT_CANCELED and an
        // "appleSignInError" extra, and no page is loaded.
        if(clientID.isEmpty() || redirect_uri.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("appleSignInError", "Invalid configuration");
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            webView = this.findViewById(R.id.webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            appleJSInterface = new AppleSignInJavaScriptInterface();
            // Registered as "APPLEJS" so that the injected script can call
            // window.APPLEJS.processFormData.
            webView.addJavascriptInterface(appleJSInterface, "APPLEJS");
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            requestState = UUID.randomUUID().toString();
            // Parameters are joined without encoding, so clientID and redirect_uri go in as
            // written. form_post asks Apple to return the result as a form posted to redirect_uri,
            // which is why form fields are read instead of the URL.
            String urlString = authURL + "?response_type=code+id_token&v=1.1.6&response_mode=form_post&client_id=" + clientID + "&scope=" + scope + "&state=" + requestState + "&redirect_uri=" + redirect_uri;
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(urlString);
        }
    }

    /**
     * Logs the URL and returns false, so the WebView always loads the URL itself.
     */
    private boolean handleUri(final Uri uri) {
        Log.d("Debug", "HandleUri: " + uri);
        return false;
    }

    class AppleSignInJavaScriptInterface {
        // collects every form field as "name=value|" and passes it to processFormData
        String js = "function parseForm(e){for(var o=\"\",r=0;r<e.elements.length;r++)" +
                "o+=e.elements[r].name+\"=\"+e.elements[r].value+\"|\";" +
                "window.APPLEJS.processFormData(o)}" +
                "for(var i=0;i<document.forms.length;i++)parseForm(document.forms[i]);";

        @JavascriptInterface
        public void processFormData(String formData) {
            String code = "";
            String state = "";
            String id_token = "";
            String email = "";
            String firstName = "";
            String lastName = "";
            String userStr = "";
            String[] valueArr = formData.split("\\|");
            for(int i = 0; i < valueArr.length; i++) {
                if(valueArr[i].contains("state=")) {
                    state = valueArr[i].substring(6);
                } else if(valueArr[i].contains("code=")) {
                    code = valueArr[i].substring(5);
                } else if(valueArr[i].contains("id_token=")) {
                    id_token = valueArr[i].substring(9);
                } else if(valueArr[i].contains("user=")) {
                    userStr = valueArr[i].substring(5);
                }
            }
            // The user JSON must contain name.firstName, name.lastName and email. The first
            // missing key throws; the exception is only printed, and fields read before it keep
            // their values.
            if(!userStr.isEmpty()) {
                try {
                    JSONObject user = new JSONObject(userStr);
                    JSONObject name = user.getJSONObject("name");
                    email = user.getString("email");
                    firstName = name.getString("firstName");
                    lastName = name.getString("lastName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            boolean isSignInSuccessful = false;
            // Success needs a non-empty id_token and a state equal to the one created in onCreate.
            // An empty requestState never matches.
            if(!id_token.isEmpty() && !requestState.isEmpty() && requestState.equals(state)) {
                isSignInSuccessful = true;
            }

            MCMobileSSOAppleSignInResult result = new MCMobileSSOAppleSignInResult(isSignInSuccessful, firstName, lastName, email, id_token);
            Intent signInResultData = new Intent();
            signInResultData.putExtra("appleSignInResult", result);
            // The result code is RESULT_OK even when the flag is false, so the caller must check
            // isSignInSuccessful.
            setResult(RESULT_OK, signInResultData);
            finish();
        }
    }

    private WebViewClient webViewClient = new WebViewClient () {
        // Handles API 24 and later; the deprecated overload below covers older devices, and both
        // go through handleUri.
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A URL that cannot be parsed returns false, so the WebView loads it anyway.
            URI uri = null;
            try {
                uri = new URI(url);
            } catch (Exception e) {
                Log.e("Error", e.getLocalizedMessage());
                return false;
            }

            // The rebuilt Uri is used only for the debug log in handleUri.
            final Uri androidUri = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .appendPath(uri.getPath())
                    .query(uri.getQuery())
                    .build();

            return handleUri(androidUri);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The authorize URL carries redirect_uri in its query, so the authURL check keeps the
            // script off Apple's own page. It is injected only when the redirect page starts
            // loading.
            if(url.contains(redirect_uri) && !url.contains(authURL)) {
                view.loadUrl("javascript:" + appleJSInterface.js);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Also injects on resource loads from the redirect host, skipping any resource served
            // from appleid.apple.com.
            if(url.contains(redirect_uri) && !url.contains("https://appleid.apple.com")) {
                view.loadUrl("javascript:" + appleJSInterface.js);
            } else {
                super.onLoadResource(view, url);
            }
        }
    };
}
