/*
 * Binds the overlay_offline layout: a RelativeLayout root and its no-network title TextView.
 * inflate builds the tree, optionally attaches it, and calls bind, which finds the title by ID or
 * throws a NullPointerException naming it.
 */
package com.surveymonkey.surveymonkeyandroidsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.surveymonkey.surveymonkeyandroidsdk.R;

public final class OverlayOfflineBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView noNetworkTitle;

    /**
     * Not filled by a child lookup: bind stores the root view itself here, so this field and
     * getRoot return the same object.
     */
    public final RelativeLayout smFeedbackNoNetwork;

    public static OverlayOfflineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverlayOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent is only added to when attachToParent is true, and must
        // then be non-null.
        View root = inflater.inflate(R.layout.overlay_offline, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public OverlayOfflineBinding(RelativeLayout rootView, TextView noNetworkTitle, RelativeLayout smFeedbackNoNetwork) {
        this.rootView = rootView;
        this.noNetworkTitle = noNetworkTitle;
        this.smFeedbackNoNetwork = smFeedbackNoNetwork;
    }

    public static OverlayOfflineBinding bind(View rootView) {
        int id = R.id.no_network_title;
        TextView noNetworkTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
        // Only the title is looked up; the root needs no lookup because it is the view passed in,
        // cast to RelativeLayout.
        if (noNetworkTitle != null)
            return new OverlayOfflineBinding((RelativeLayout)rootView, noNetworkTitle, (RelativeLayout)rootView);
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
