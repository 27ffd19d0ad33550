package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.binding.WebBaseBinding;

import app.ui2.AppUtils;
import com.valnedor.meclub.utils.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valnedor.meclub.Common.SharedPreferencesHelper;

/**
 *  fragment to hold all activity from web landing page
 */
public class WebViewFragment extends Fragment implements View.OnClickListener {

    private WebBaseBinding binding;
    private Context context;
    private SharedPreferencesHelper preferencesHelper;
    private String storyUrl,fromSource;
    private String webUrl;
    private boolean showShare = false;

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Only sets storyUrl and fromSource when the story URL is non-empty and "from" is present;
     * otherwise both keep their previous values, which start as null.
     */
    private void readArguments() {
        if (getArguments() != null && getArguments().getString(" story detaild url") != null && !getArguments().getString(" story detaild url").isEmpty() && getArguments().getString("from") != null) {
            storyUrl = getArguments().getString(" story detaild url");
            fromSource = getArguments().getString("from");
        }
    }

    /**
     * initialize and receive arguments from previous fragment
     */
    private void initArguments() {
        // Must run after binding is inflated, since it touches binding.image to show or hide the
        // share icon.
        context = getActivity();
        preferencesHelper = new SharedPreferencesHelper((FragmentActivity) context);
        if (getArguments() != null) {
            if (getArguments().getString("web_url") != null) {
                webUrl = getArguments().getString("web_url");
            }
            // getBoolean returns false when the key is absent, so the share icon is hidden unless
            // the caller opts in.
            showShare = getArguments().getBoolean("is_to_show_share");
            if (showShare) {
                binding.image.setVisibility(View.VISIBLE);
            } else {
                binding.image.setVisibility(View.GONE);
            }
        }

    }

    /**
     * bind listener to handle click on share
     */
    private void bindShareListener() {
        binding.image.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    /**
     * initialize webview settings and load url
     */
    private void setupWebView() {

        // Looked up before loading so the back-key handler below is only installed when this
        // fragment is the one in the container.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);

        binding.webView.setHorizontalScrollBarEnabled(false); //Set horizontal scrollbar hidden
        binding.webView.setHorizontalScrollbarOverlay(false);
        String webViewUrl;
        // A "courasal" source with an empty story URL loads null. Any other source appends to
        // webUrl even when it is null, giving "null?app=true".
        if (fromSource != null && fromSource.equalsIgnoreCase("courasal")) {
            if (storyUrl != null && !storyUrl.isEmpty()) {
                // The query is appended as-is, so a URL that already has a query string ends up
                // with two '?' separators.
                webViewUrl = storyUrl + "?app=true";
            } else {
                webViewUrl = null;
            }
        } else {
            webViewUrl = webUrl + "?app=true";
        }

        binding.webView.loadUrl(webViewUrl);

        if (fragment instanceof WebViewFragment) {
            binding.webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one press steps back once. With no history the
                    // key is not consumed and the normal back handling runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && binding.webView.canGoBack()) {
                        goBack();
                        return true;
                    }

                    return false;
                }
            });
        }

        binding.webView.setWebViewClient(new WebViewClient() {
            /**
             * Get url from a webview click , parse and handle search, navigation and open in webview
             * @param view :current view
             * @param url : url of the webpage clicked (parse for search or other links)
             * @return true tells the webviewnot to open in a browser
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {

                    // Links carrying a search term open the in-app search screen instead of
                    // loading in the WebView. A leading encoded space is split off so it is not
                    // part of the term.
                    if (url.contains("search=")) {
                        String[] values;
                        if (url.indexOf("search=%20") > -1) {
                            values = url.split("search=%20");
                        } else {
                            values = url.split("search=");
                        }
                        // Takes the text after the first marker up to the next parameter, still
                        // encoded (the search screen decodes it). A URL ending in the marker has no
                        // second element; that exception is caught below and the link is
                        // swallowed.
                        String searchValue = values[1];
                        int end = searchValue.indexOf('&');
                        if (end > -1) {
                            searchValue = searchValue.substring(0, end);
                        }
                        Fragment newFragment = new GlobalSearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("searchItem", searchValue);
                        newFragment.setArguments(bundle);
                        CommonUtils.setFragment(newFragment, true, getActivity(), R.id.main_fragment_container);
                    } else {
                        binding.webView.getSettings().setJavaScriptEnabled(true);
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Always true, so every link stays inside the app, and a failed search parse still
                // blocks navigation.
                return true;
            }

            public void onPageFinished(WebView view, String url) {
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // hide the progress indicator once loading has finished
                if (progress == 100) {
                    binding.progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * go back to previous page when back button is clicked on the webview
     */
    private void goBack() {
        binding.webView.goBack();

    }

    /**
     * Handle click on share icon
     * @param v :Current View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBack:
                break;
            case R.id.image:
                // Shares webUrl, not the page the user has navigated to, and not storyUrl for
                // story pages.
                AppUtils.shareOnSocialMedia(context, "Lumen", webUrl);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_detailed, container, false);
        // Order matters: binding must exist before initArguments, and both argument readers must
        // finish before setupWebView builds the URL.
        initArguments();
        bindShareListener();
        readArguments();
        setupWebView();
        return binding.getRoot();

    }

    @Override
    public void onResume() {
        super.onResume();

    }




}
