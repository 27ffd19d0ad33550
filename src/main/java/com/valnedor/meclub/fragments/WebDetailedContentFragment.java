/*
 * Shows the "web_url" argument as HTML text with two line breaks appended, with the heading and
 * body text both set to Open Sans.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentWebDetailedContentBinding;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebDetailedContentFragment extends Fragment {

    private FragmentWebDetailedContentBinding binding;
    private Context context;
    private String webUrl;

    public WebDetailedContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializedControl must run before the text is set, since it fills webUrl from the
        // arguments.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_web_detailed_content, container, false);
        initializedControl();


       // Html.fromHtml renders the argument's markup; with no argument webUrl is null and the text
       // becomes "null" followed by the breaks.
       binding.tvTerms.setText( Html.fromHtml(webUrl + "<br><br>"));
       setFont();
    return binding.getRoot();
    }

    private void setFont() {
        CommonUtils.setFont(context,binding.tvTermsHead, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context,binding.tvTerms, CommonUtils.FONT_TYPE.OPEN_SANS);


    }

    private void initializedControl() {



        context = getActivity();
        if (getArguments() != null) {
            webUrl = getArguments().getString("web_url");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
