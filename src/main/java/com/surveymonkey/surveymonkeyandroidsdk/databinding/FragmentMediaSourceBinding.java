/*
 * Holds typed references to the views of the fragment_media_source layout: a ConstraintLayout
 * root, a divider, and the camera and phone option TextViews that MediaSourceDialogFragment
 * listens to. inflate builds the view tree and hands it to bind. bind checks the three children in
 * order (divider, camera, phone) and stops at the first missing one with a NullPointerException
 * naming its resource.
 */
package com.surveymonkey.surveymonkeyandroidsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.surveymonkey.surveymonkeyandroidsdk.R;

public final class FragmentMediaSourceBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Kept as a plain View, so any widget type in the layout satisfies the lookup.
     */
    public final View divider;

    public final TextView selectCamera;

    public final TextView selectFromPhone;

    public static FragmentMediaSourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMediaSourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the add below is the only attach step, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_media_source, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public FragmentMediaSourceBinding(ConstraintLayout rootView, View divider, TextView selectCamera, TextView selectFromPhone) {
        this.rootView = rootView;
        this.divider = divider;
        this.selectCamera = selectCamera;
        this.selectFromPhone = selectFromPhone;
    }

    public static FragmentMediaSourceBinding bind(View rootView) {
        // id always holds the ID looked up last, so each throw names the missing view: the divider
        // at the outer else, the camera option at the inner else, the phone option at the final
        // throw.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.select_camera;
            TextView selectCamera = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (selectCamera != null) {
                id = R.id.select_from_phone;
                // The binding is built only when all three are found, and the root is then cast to
                // ConstraintLayout.
                TextView selectFromPhone = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (selectFromPhone != null)
                    return new FragmentMediaSourceBinding((ConstraintLayout)rootView, divider, selectCamera, selectFromPhone);
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
