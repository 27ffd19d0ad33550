/*
 * Holds a typed reference to the WebView of the fragment_smfeedback layout alongside its
 * RelativeLayout root. The inflate overloads inflate the layout, add it to the given parent only
 * when asked, and call bind. bind finds the WebView by ID, or fails with a NullPointerException
 * naming that ID when it is absent.
 */
package com.surveymonkey.surveymonkeyandroidsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.surveymonkey.surveymonkeyandroidsdk.R;

public final class FragmentSmfeedbackBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final WebView smFeedbackWebview;

    public static FragmentSmfeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSmfeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the add below is the single attach point; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_smfeedback, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public FragmentSmfeedbackBinding(RelativeLayout rootView, WebView smFeedbackWebview) {
        this.rootView = rootView;
        this.smFeedbackWebview = smFeedbackWebview;
    }

    public static FragmentSmfeedbackBinding bind(View rootView) {
        int id = R.id.sm_feedback_webview;
        WebView smFeedbackWebview = (WebView)ViewBindings.findChildViewById(rootView, id);
        // Past the missing-view check, the child is cast to WebView and the root to
        // RelativeLayout, so a layout using other types throws ClassCastException.
        if (smFeedbackWebview != null)
            return new FragmentSmfeedbackBinding((RelativeLayout)rootView, smFeedbackWebview);
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
