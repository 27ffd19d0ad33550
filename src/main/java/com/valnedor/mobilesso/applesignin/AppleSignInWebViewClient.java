/*
 * Watches the requests of the Apple sign-in WebView. Once a request goes to the redirect address
 * and not to the Apple authorize address, it injects a script that reads every form on the page
 * and sends the form's fields to window.APPLEJS.processFormData. Load errors are passed to the
 * listener.
 */
package com.valnedor.mobilesso.applesignin;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppleSignInWebViewClient extends WebViewClient {

    private final String redirectUri;
    private final String appleAuthURL;
    private final AppleSignWebViewListener appleSignWebViewListener;

    public AppleSignInWebViewClient(
            String redirectUri,
            String appleAuthURL,
            AppleSignWebViewListener appleSignWebViewListener
    ) {

        this.redirectUri = redirectUri;
        this.appleAuthURL = appleAuthURL;
        this.appleSignWebViewListener = appleSignWebViewListener;
    }

    private String getParseFormScript() {
        // The script builds one "name=value|" string per form and calls the bridge once for each
        // form, so the page needs a JavaScript interface registered as APPLEJS.
        return "javascript:"
                + "function parseForm(e){for(var o=\"\",r=0;r<e.elements.length;r++)o+=e.elements[r].name+\"=\"+e.elements[r].value+\"|\";window.APPLEJS.processFormData(o)}for(var i=0;i<document.forms.length;i++)parseForm(document.forms[i]);";
    }

    private String getParseFormScript1() {
        return "javascript:"
                + "function parseForm(e){for(var o=\"\",r=0;r<e.elements.length;r++)o+=e.elements[r].name+\"=\"+e.elements[r].value+\"|\";window.APPLEJS.processFormData(o)}for(var i=0;i<document.forms.length;i++)parseForm(document.forms[i]);";
    }

    private boolean tryToGetToken(
            WebView webView,
            String url
    ) {
        // The auth URL check stops Apple's own page from matching when its query contains the
        // redirect address.
        if (url.contains(redirectUri) && !url.contains(appleAuthURL)) {
            // shouldInterceptRequest runs off the UI thread and loadUrl has to run on it, so the
            // injection is posted to the view.
            webView.post(() -> {
                String script = getParseFormScript();
                webView.loadUrl(script);
            });
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The listener gets the description first, and then the default handling runs.
        appleSignWebViewListener.onError(description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (tryToGetToken(webView, url)) {
            // A null response lets the WebView fetch the resource itself; a match only adds the
            // posted script.
            return null;
        } else {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    public interface AppleSignWebViewListener {
        void onError(String error);
    }
}
