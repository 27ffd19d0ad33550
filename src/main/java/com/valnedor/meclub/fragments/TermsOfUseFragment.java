/*
 * Shows the terms-of-use page in a WebView inside the about-us layout and records a page view.
 * onCreateView inflates the binding, refreshes the notification count, then configures and loads
 * the WebView. It logs the view with the previous page name before replacing that shared name with
 * this page's own. Links tapped inside the page leave the app through an ACTION_VIEW intent, and
 * the loading bar hides once the page reaches full progress.
 */
package com.valnedor.meclub.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentAboutUsBinding;

public class TermsOfUseFragment extends Fragment {

    private FragmentAboutUsBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false);

        CommonUtils.configNotifyNumber(getContext());

        initializedControl();

        MainActivity.trackPageView("terms-of-service",
                MainActivity.previousPageName,
                "terms-of-service",
                "Section Page", new SharedPreferencesHelper(getContext()));

        // Updated only after tracking, so the call above reports the page the user came from.
        MainActivity.previousPageName = "terms-of-service";

        return binding.getRoot();
    }

    private void initializedControl() {
        // JavaScript, DOM storage and script-opened windows are enabled for the page's scripts;
        // overview mode with a wide viewport fits the page width to the screen.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Links inside the page open in an external browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation the page starts after the first load is handed to the system as
                // a view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }

                // Returning true stops the WebView from loading the URL itself, whether or not an
                // app took the intent.
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden when progress reaches 100 and is never shown again by this
                // fragment.
                if (progress == 100) {
                    binding.pbLoading.setVisibility(View.GONE);
                }
            }
        });

        binding.webView.loadUrl(AppGlobalUrl.TERMS_OF_USE_URL);
    }
}
