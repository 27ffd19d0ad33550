/*
 * Shows the terms-and-conditions page from AppGlobalUrl.BASE_URL in a portrait-locked WebView with
 * JavaScript and DOM storage on. onCreate must set the layout before setupWebView, which finds the
 * WebView by id. Page script can close the screen through the JsBridge registered as MCGame, and
 * onDestroy clears and destroys the WebView.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class WebViewTermAndConditionActivity extends Activity {
    private final String tag = WebViewTermAndConditionActivity.class.getSimpleName();
    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Cache and history are cleared before loading, so the page is fetched again rather than
        // taken from an earlier cached copy.
        webView.clearCache(true);
        webView.clearHistory();
        // BASE_URL has to end in a slash, since the path is appended without one.
        webView.loadUrl(AppGlobalUrl.BASE_URL + "game/terms-and-conditions");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The error is only read; the handler is neither proceeded nor cancelled
                error.getPrimaryError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(tag, "onPageFinished");
            }
        });

        // Page script reaches JsBridge as window.MCGame, and only its @JavascriptInterface methods
        // are callable from there.
        webView.addJavascriptInterface(new JsBridge(), "MCGame");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        // The null check skips teardown when setupWebView never ran. Nulling the field afterwards
        // keeps the destroyed view from being used again.
        if(webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Both methods close this activity. The WebView calls them on a background thread of its own,
     * not the main thread.
     */
    public class JsBridge {
        JsBridge() {}

        @JavascriptInterface
        public void onBackLanding() {
            Log.e(tag, "onBackLanding");
            finish();
        }

        @JavascriptInterface
        public void onBackVideo() {
            Log.e(tag, "onBackVideo");
            finish();
        }
    }
}
