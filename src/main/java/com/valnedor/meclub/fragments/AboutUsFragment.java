/*
 * Shows the about-us page in an embedded WebView: the view is inflated through data binding, the
 * notification badge is refreshed, the WebView is configured and loaded, and a page view is
 * recorded. Link taps inside the page are handed to other apps instead of loading in place, and
 * the loading indicator is hidden once the page reports full progress.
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

public class AboutUsFragment extends Fragment {

    private FragmentAboutUsBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_about_us,container,false);
        //show notification number on tab bottom bar
        CommonUtils.configNotifyNumber(getContext());
        initializedControl();
        // Tracks this page with the previous page name before overwriting it, so the next screen
        // reports about as where the user came from.
        MainActivity.trackPageView("about"
                ,MainActivity.previousPageName,
                "about",
                "Section Page",
                new SharedPreferencesHelper(getContext()));
        MainActivity.previousPageName = "about";
        return binding.getRoot();
    }
    private void initializedControl(){

        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //Enable Flash Plugin
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setLoadWithOverviewMode(true);


        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation the WebView asks about is sent out as an ACTION_VIEW intent;
                // returning true keeps the WebView on the current page.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // If no installed app can open the link, the tap has no effect.
                    getActivity().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }
                return true;
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Lower progress values leave the indicator visible; this callback only hides it
                // and never shows it again.
                if(newProgress == 100){
                    binding.pbLoading.setVisibility(View.GONE);
                }
            }
        });

        //Load url in webview
        binding.webView.loadUrl(AppGlobalUrl.ABOUT_US_URL);

    }
}
