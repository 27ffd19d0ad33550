/*
 * Reads one flag from the intent and uses it to choose both the toolbar title and the page
 * address, so the two always match; without the extra the terms are shown.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.WebScreenBinding;

import com.valnedor.meclub.utils.AppConstant;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * The terms page opened from the sign-up form; with extra is_from_privacy_policy it shows the
 * privacy policy instead.
 */
public class TermsServiceActivity extends AppCompatActivity {

    private WebScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_services);

        boolean privacy = getIntent().getBooleanExtra(AppConstant.IS_FROM_PRIVACY_POLICY, false);
        binding.toolbar.setTitle(privacy ? R.string.auth_privacy_title : R.string.auth_terms_title);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only ever hides the bar: nothing here shows it again, so later navigations
                // inside the page load without it.
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(privacy ? AppGlobalUrl.PRIVACY_URL : AppGlobalUrl.TERMS_OF_USE_URL);
    }
}
