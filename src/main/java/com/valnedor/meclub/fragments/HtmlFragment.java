/*
 * Shows the string passed under the "web_url" argument as HTML in the first text view of a
 * two-text layout, and sets Open Sans on both text views. onCreateView must call initArguments
 * before setting the text, since that call is what loads url from the arguments.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.binding.TwoTextBaseBinding;

import app.ui2.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public class HtmlFragment extends Fragment
{
    private String url;
    private Context context;
    private TwoTextBaseBinding binding;

    /**
     * Both text views get the same Open Sans typeface through AppUtils.
     */
    private void styleTexts()
    {
        AppUtils.getTypefaceFromFonts(context, binding.secondText, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.firstText, AppUtils.FontStyle.OPEN_SANS);
    }

    private void initArguments()
    {
        // context is set again here because onCreateView calls this, and onCreateView is where the
        // layout is built.
        context = getActivity();

        if (getArguments() != null)
            url = getArguments().getString("web_url");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_detailed_content, container, false);

        initArguments();

        // Two line breaks are appended to the string before it is parsed as HTML, so the rendered
        // text ends with a blank gap.
        binding.firstText.setText(Html.fromHtml(url + "<br><br>"));

        styleTexts();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
