/*
 * Shows the privacy policy page from the app's base URL in a WebView with JavaScript and DOM
 * storage on, hiding the progress bar once loading reaches 100. Creating the view also refreshes
 * the unread indicator in the navigation icon and records a page view.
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

public class PrivacyPolicyFragment extends Fragment {
    private AbstractWebBinding binding;

   @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
       binding = DataBindingUtil.inflate(layoutInflater, R.layout.privacyPolicy,viewGroup, false);
       AppUtils.displayUnreadDetailInNavIcon(getContext());
       setupWebView();
       // Reports this page along with the previously tracked page name, then stores its own name
       // so the next tracked screen reports it as the previous one.
       MainActivity.trackPageView("privacy-policy",MainActivity.previousPageName,"privacy-policy","Section Page",new SharedPreferencesHelper(getContext()));
       MainActivity.previousPageName = "privacy-policy";
        return binding.getRoot();
    }

    private void setupWebView(){
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page is handed to an external app via
                // ACTION_VIEW; returning true keeps the WebView on the policy page.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    getActivity().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // The bar is hidden only at exactly 100, so a load that never completes leaves it
                // visible.
                if(progress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Loads after both clients are set, so the first page already gets the link interception
        // and progress handling.
        binding.webView.loadUrl(AppGlobalUrl.BASE_URL + "en/privacy-policy-5933440");
    }


}
