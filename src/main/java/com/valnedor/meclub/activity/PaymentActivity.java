/*
 * Loads the payment page given in the intent and watches every address the page moves to. Both
 * shouldOverrideUrlLoading and onPageStarted pass the address to reportIfDone. That method posts
 * the encrypted nonce once, guarded by the reported flag, and closes the screen. Back steps
 * through the page's own history before leaving.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;
import app.util.CryptoUtils;
import com.valnedor.meclub.eventbus.Events;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valnedor.meclub.custom.TouchWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the payment page whose address the backend returned (extra "payment_url") in a WebView.
 * When the page redirects with a payment_method_nonce, the nonce goes back to the screen that
 * started the payment as an OrderEvent carrying the encrypted nonce (the gift card screen decrypts
 * it and completes the order). Leaving the page any other way reports nothing; screens that reload
 * on resume (points) read the new state from the backend.
 */
public class PaymentActivity extends AppCompatActivity {
    public static final String EXTRA_PAYMENT_URL = "payment_url";
    public static final String PARAM_NONCE = "payment_method_nonce";

    private TouchWebView webView;
    private ProgressBar progressBar;
    /**
     * Set once the nonce is posted; from then on reportIfDone takes every address, so no second
     * event is sent and no further page is loaded through shouldOverrideUrlLoading.
     */
    private boolean reported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.payment_title);
        toolbar.setNavigationIcon(R.drawable.ic_payment_close);
        toolbar.setNavigationOnClickListener(v -> finish());

        progressBar = findViewById(R.id.pbLoading);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the address itself, so the
                // redirect that carries the nonce is never shown.
                return reportIfDone(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // onPageStarted also sees addresses that shouldOverrideUrlLoading may not, such as
                // the one given to loadUrl; the reported flag keeps the two checks from posting
                // twice.
                reportIfDone(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        String paymentUrl = getIntent().getStringExtra(EXTRA_PAYMENT_URL);
        // Without an address there is nothing to show, so the screen closes at once and posts
        // nothing.
        if (paymentUrl == null || paymentUrl.trim().isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(paymentUrl.trim());
    }

    /**
     * A page address carrying the nonce means the payment service approved the payment: the nonce
     * is reported once and the activity closes. Returns whether the address was taken.
     */
    private boolean reportIfDone(String url) {
        if (url == null || reported) {
            return reported;
        }
        // Example: an address ending in ?payment_method_nonce=abc gives abc and is reported; with
        // the parameter empty or absent the result is an empty string or null, and the page loads
        // normally.
        String nonce = Uri.parse(url).getQueryParameter(PARAM_NONCE);
        if (nonce == null || nonce.isEmpty()) {
            return false;
        }
        reported = true;
        EventBus.getDefault().post(new Events.OrderEvent(CryptoUtils.encrypt(this, nonce)));
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
