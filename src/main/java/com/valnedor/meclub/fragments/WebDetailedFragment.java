/*
 * Loads a web page into a WebView, taking either the "web_url" argument or a story URL when "from"
 * is "courasal", and appends "?app=true". onCreateView reads the URL and share flag, wires the
 * share button, reads the story arguments and only then picks and loads the URL, so that order
 * matters. Links containing "search=" open SearchFragment with the text after it; any other link
 * loads in the same WebView. The share button sends webUrl.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentWebDetailedBinding;

public class WebDetailedFragment extends Fragment implements View.OnClickListener {


    private FragmentWebDetailedBinding binding;
    private Context context;
    private String webUrl;
    private boolean isToShowShare = false;

    /** Story Detailed Url */
    private String storyDeatilsUrl;
    /***From Story Detailed Url or cousal Imae*/
    private String from;

    private SharedPreferencesHelper sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_detailed, container, false);
        initializedControl();
        setListeners();
        getArgumentData();
        setWebViewData();
        return binding.getRoot();
    }

    private void getArgumentData() {
        if(getArguments()!=null)
        {
            // The key is used with its leading space as it stands; both fields are set only when
            // the story URL is non-empty and "from" is present, and otherwise they stay null.
            if(getArguments().getString(" story detaild url")!=null &&!getArguments().getString(" story detaild url").isEmpty() &&
                    getArguments().getString("from")!=null)
            {
                storyDeatilsUrl = getArguments().getString(" story detaild url");
                from = getArguments().getString("from");
            }
        }


    }

    private void initializedControl() {

        context = getActivity();
        sp = new SharedPreferencesHelper(context);
        if (getArguments() != null) {
            if (getArguments().getString("web_url") != null)
                webUrl = getArguments().getString("web_url");

            // getBoolean gives false when the flag is absent, which hides the share icon.
            isToShowShare = getArguments().getBoolean("is_to_show_share");
            if (isToShowShare)
                binding.ivShare.setVisibility(View.VISIBLE);
            else
                binding.ivShare.setVisibility(View.GONE);
        }

    }

    private void setWebViewData() {

        // Looked up before loading: the back-key handler below is installed only if the fragment
        // in main_fragment_container is a WebDetailedFragment.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.main_fragment_container);
        binding.webviews.getSettings().setJavaScriptEnabled(true);
        binding.webviews.getSettings().setDomStorageEnabled(true);
        binding.webviews.setHorizontalScrollBarEnabled(false);
        binding.webviews.setHorizontalScrollbarOverlay(false);
        String url = null;


        // For "courasal", a story value S gives "S?app=true", and an empty or null story leaves
        // url null; otherwise webUrl is used, and a null webUrl gives "null?app=true".
        if (from!=null && from.equalsIgnoreCase("courasal"))
        {
            if (storyDeatilsUrl!=null && !storyDeatilsUrl.isEmpty())
                url = storyDeatilsUrl + "?app=true";
        }
        else
        {
            url = webUrl + "?app=true";
        }
        binding.webviews.loadUrl(url);

        if (currentFragment instanceof WebDetailedFragment) {
            // Back key navigates the web history before leaving the fragment
            binding.webviews.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts on key-up only: it consumes Back while the WebView has history and
                    // returns false otherwise so the activity handles it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (binding.webviews.canGoBack()) {
                            webViewGoBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        binding.webviews.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // For a link ending in "search=%20shoes" the split gives "shoes"; if nothing
                    // follows "search=", the split yields one element, temp[1] throws, and the
                    // catch leaves the page unchanged.
                    if (url.contains("search=")) {
                        String temp[];
                        if (url.indexOf("search=%20") > -1)
                            temp = url.split("search=%20");
                        else
                            temp = url.split("search=");
                        String searchItem = "";
                        Fragment fragment = new SearchFragment();
                        Bundle bundle = new Bundle();
                        searchItem = temp[1];
                        bundle.putString("searchItem", searchItem);
                        fragment.setArguments(bundle);
                        CommonUtils.setFragment(fragment, true, getActivity(), R.id.main_fragment_container);

                    } else {
                        binding.webviews.getSettings().setJavaScriptEnabled(true);
                        view.loadUrl(url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true for every link means the WebView never navigates on its own;
                // non-search links load through the explicit loadUrl call.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

        });
        binding.webviews.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {


                // The loading bar is hidden only when progress reaches 100.
                if (progress == 100) {
                    binding.pbLoading.setVisibility(View.GONE);

                }
            }
        });
    }

    private void webViewGoBack() {


        binding.webviews.goBack();
    }

    private void setListeners() {
        binding.ivShare.setOnClickListener(this);
    }





    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                // Shares webUrl under the title "MeClub", even when a story URL was the one
                // loaded.
                CommonUtils.shareFromIntent(context, "MeClub",webUrl);
                break;
        }
    }
}
