/*
 * Shows the terms-of-use page from the server's base URL in a WebView and records the page view
 * for analytics. The WebView runs JavaScript and DOM storage and is sized to fit the screen width.
 * Each link the page tries to navigate to is handed to an outside app through an ACTION_VIEW
 * intent instead of loading in place. A progress bar stays visible until the WebView reports 100
 * percent loading.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.binding.AbstractWebBinding;

import app.ui2.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class TermsFragment extends Fragment {

    /**
     * Holds the WebView and progress bar used by configureWebView.
     */
    private AbstractWebBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terms, container, false);
        AppUtils.displayUnreadDetailInNavIcon(getContext());

        configureWebView();

        // Uses the same tracking pattern as the other sections: report the previous page, then
        // record this one as the new previous page.
        MainActivity.trackPageView("terms-of-service", MainActivity.previousPageName, "terms-of-service", "Section Page", new SharedPreferencesHelper(getContext()));
        MainActivity.previousPageName = "terms-of-service";

        return binding.getRoot();
    }

    private void configureWebView() {
        // Enable JavaScript
        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Overview mode together with a wide viewport zooms the page out so its full width fits
        // the screen.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        // Hand every navigation off to an external app instead of the WebView
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Open the URL outside the WebView
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    getActivity().startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }
                // Returning true stops the WebView from loading the URL itself. If no app can open
                // it, the exception is caught and the tap does nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        // Hide the progress bar once the page has fully loaded
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; it is never shown again on later loads.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Load the URL in the WebView
        binding.webView.loadUrl(AppGlobalUrl.BASE_URL + "en/termsofuse");
    }
}
