/*
 * Shows the FAQ page from BASE_URL + faq-webview in a data-bound WebView, with JavaScript and DOM
 * storage enabled and the page fitted to the view width. Every link the page navigates to is
 * handed to another app through an ACTION_VIEW intent. The progress bar is hidden once loading
 * reaches 100. Each view creation also refreshes the nav icon's unread detail and records a page
 * view with the previous page name, which is then set to "faq".
 */
package com.valnedor.meclub.fragments;

import app.binding.AbstractWebBinding;

import com.melvadex.oneflexi.android.member.R;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class FaqFragment extends Fragment {

    private AbstractWebBinding binding;

    private void setupWebView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setWebViewClient(new WebViewClient() {

            // links open outside the app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }
                // Returning true stops the WebView from loading the URL itself, whether or not an
                // app was found to open it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden once, at 100, and nothing here shows it again.
                if (progress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
        binding.webView.loadUrl(AppGlobalUrl.BASE_URL + "faq-webview");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_faq, container, false);
        AppUtils.displayUnreadDetailInNavIcon(getContext());
        setupWebView();
        // trackPageView reads previousPageName before the next line overwrites it, so the recorded
        // previous page is the one shown before the FAQ.
        MainActivity.trackPageView("faq", MainActivity.previousPageName, "faq", "Section Page", new SharedPreferencesHelper(getContext()));
        MainActivity.previousPageName = "faq";
        return binding.getRoot();
    }
}
