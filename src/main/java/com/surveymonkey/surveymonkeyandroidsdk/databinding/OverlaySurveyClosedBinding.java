/*
 * Binds the overlay_survey_closed layout, which exposes only its RelativeLayout root. bind looks
 * up no child views; it checks the root for null and stores it twice, as rootView and as
 * smFeedbackSurveyClosed.
 */
package com.surveymonkey.surveymonkeyandroidsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.surveymonkey.surveymonkeyandroidsdk.R;

public final class OverlaySurveyClosedBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout smFeedbackSurveyClosed;

    public static OverlaySurveyClosedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverlaySurveyClosedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the parent is added to only when attachToParent is true, and
        // must then be non-null.
        View root = inflater.inflate(R.layout.overlay_survey_closed, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public OverlaySurveyClosedBinding(RelativeLayout rootView, RelativeLayout smFeedbackSurveyClosed) {
        this.rootView = rootView;
        this.smFeedbackSurveyClosed = smFeedbackSurveyClosed;
    }

    public static OverlaySurveyClosedBinding bind(View rootView) {
        // A null root gives a NullPointerException with the message rootView; a non-null root of
        // another type fails at the RelativeLayout cast.
        if (rootView != null)
            return new OverlaySurveyClosedBinding((RelativeLayout)rootView, (RelativeLayout)rootView);
        throw new NullPointerException("rootView");
    }
}
