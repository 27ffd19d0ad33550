/*
 * Shows a backend campaign page in a portrait WebView with JavaScript and DOM storage on, after
 * clearing the cache and history. It then waits for the page to call MCGame.onBackVideo or
 * MCGame.onBackLanding, and either call closes the activity. onDestroy clears and destroys the
 * WebView when the screen goes away.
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

public class WebViewEarnMoreActivity extends Activity {
    private WebView webView;
    private final String tag = WebViewEarnMoreActivity.class.getSimpleName();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(){
        this.webView = findViewById(R.id.game_web_view);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Clearing first makes the page load without cached files and without any earlier back
        // history.
        this.webView.clearCache(true);
        this.webView.clearHistory();

        String landingPage = AppGlobalUrl.BASE_URL + "LNY2022/earn-pineapples";
        this.webView.loadUrl(landingPage);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.i(tag, "onPageFinished");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Neither proceeds nor cancels the load.
                error.getPrimaryError();
            }
        });

        // Only the @JavascriptInterface methods of EarnMoreGameBridge are callable from the page,
        // as MCGame.onBackVideo and MCGame.onBackLanding.
        webView.addJavascriptInterface(new EarnMoreGameBridge(), "MCGame");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_full_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset to null after destroy mean the WebView is torn down at most
        // once.
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    /**
     * Both bridge methods log and then finish the outer activity, so the page can close the screen
     * from either of its exits.
     */
    public class EarnMoreGameBridge {

        EarnMoreGameBridge() {}

        @JavascriptInterface
        public void onBackVideo() {
            Log.e(tag, "onBackVideo");
            WebViewEarnMoreActivity.this.finish();
        }

        @JavascriptInterface
        public void onBackLanding() {
            Log.e(tag, "onBackLanding");
            WebViewEarnMoreActivity.this.finish();
        }
    }
}
