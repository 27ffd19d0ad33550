/*
 * Shows the about page in a WebView. onCreateView inflates the layout through data binding,
 * refreshes the unread indicator on the navigation icon, and configures and loads the web view. It
 * then records a page view and stores "about" as the shared previous page name. Links tapped
 * inside the page leave the WebView for another app, and the progress bar stays up until loading
 * reports 100.
 */
package com.valnedor.meclub.fragments;

import app.binding.AbstractWebBinding;
import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;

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
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class AboutFragment extends Fragment {

    private AbstractWebBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to container
        // itself; attaching here as well would add the view twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragmentAbout, container, false);

        AppUtils.displayUnreadDetailInNavIcon(getContext());
        configureWebView();

        // Order matters: this call reads MainActivity.previousPageName before the next statement
        // replaces it, so the recorded referrer is the screen shown before this one. Swapping the
        // two lines would record "about" as its own referrer.
        MainActivity.trackPageView("about", MainActivity.previousPageName, "about", "Section Page",
                new SharedPreferencesHelper(getContext()));
        MainActivity.previousPageName = "about"; // Update previousPageName
        return binding.getRoot();
    }

    private void configureWebView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            // Links followed inside the page are handed to an external app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    getActivity().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }
                // Returning true stops the WebView from loading the URL itself, so the link is
                // consumed and the page stays unchanged even when no app could open it.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Hide the progress indicator once the page has fully loaded
                if (progress == 100) {
                    binding.progressBar.setVisibility(View.GONE);

                }
            }
        });
        // The address is BASE_URL with "about-us-webview" appended, so changing BASE_URL moves
        // this page too.
        binding.webView.loadUrl(AppGlobalUrl.BASE_URL + "about-us-webview");

    }
}
