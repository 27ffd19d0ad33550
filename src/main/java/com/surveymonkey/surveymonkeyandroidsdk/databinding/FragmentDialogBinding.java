/*
 * Holds typed references to the views of the fragment_dialog layout: a LinearLayout root, a header
 * TextView and a first-line TextView. The inflate overloads inflate the layout, add it to a parent
 * only when asked, and pass it to bind. bind looks up both text views by ID and builds the
 * binding, or throws if either one is absent.
 */
package com.surveymonkey.surveymonkeyandroidsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.surveymonkey.surveymonkeyandroidsdk.R;

public final class FragmentDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView dialogFirstTextLine;

    public final TextView dialogHeaderTextLine;

    public static FragmentDialogBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; the add below does, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public FragmentDialogBinding(LinearLayout rootView, TextView dialogFirstTextLine, TextView dialogHeaderTextLine) {
        this.rootView = rootView;
        this.dialogFirstTextLine = dialogFirstTextLine;
        this.dialogHeaderTextLine = dialogHeaderTextLine;
    }

    public static FragmentDialogBinding bind(View rootView) {
        // id is reassigned before each lookup, so each exception names the view that was missing:
        // the first text line in the else branch, the header text line in the final throw.
        int id = R.id.dialog_first_text_line;
        TextView dialogFirstTextLine = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogFirstTextLine != null) {
            // Once both views are found, the root is cast to LinearLayout, so a root of another
            // type throws ClassCastException.
            id = R.id.dialog_header_text_line;
            TextView dialogHeaderTextLine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogHeaderTextLine != null)
                return new FragmentDialogBinding((LinearLayout) rootView, dialogFirstTextLine, dialogHeaderTextLine);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
