/*
 * Shows a dialog that asks the user to pick a media source and reports the pick to a
 * MediaSelectionListener. A caller builds it through newInstance, which stores the listener in a
 * field. onCreateView inflates the layout through FragmentMediaSourceBinding, registers this
 * fragment as click listener on the camera and phone options, and turns off cancelling. A click on
 * either option passes its code to the listener and then closes the dialog.
 */
package com.surveymonkey.surveymonkeyandroidsdk;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.surveymonkey.surveymonkeyandroidsdk.databinding.FragmentMediaSourceBinding;
import com.surveymonkey.surveymonkeyandroidsdk.listener.MediaSelectionListener;

public final class MediaSourceDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Static holder whose newInstance builds the fragment; the outer static newInstance only
     * forwards to it.
     */
    public static final Companion Companion = new Companion();
    private FragmentMediaSourceBinding mBinding;
    /**
     * Set only by the factory and not through fragment arguments, so an instance created any other
     * way keeps it null, and its clicks only close the dialog.
     */
    private MediaSelectionListener mMediaSelectionListener;

    public static final MediaSourceDialogFragment newInstance(MediaSelectionListener listener) {
        return Companion.newInstance(listener);
    }

    public final static class Companion {
        public Companion() {
        }

        public final MediaSourceDialogFragment newInstance(MediaSelectionListener listener) {
            MediaSourceDialogFragment fragment = new MediaSourceDialogFragment();
            fragment.mMediaSelectionListener = listener;
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Option codes passed to the listener: 1 = camera, 2 = phone storage
        if (id == R.id.select_camera) {

            Log.d("Camera selected", "Camera selected");

            MediaSelectionListener mediaSelectionListener = this.mMediaSelectionListener;
            if (mediaSelectionListener != null) {
                mediaSelectionListener.onMediaOptionSelected(1);
            }
        } else if (id == R.id.select_from_phone) {

            Log.d("Phone selected", "Phone selected");

            MediaSelectionListener mediaSelectionListener = this.mMediaSelectionListener;
            if (mediaSelectionListener != null) {
                mediaSelectionListener.onMediaOptionSelected(2);
            }
        } else {
            // Clicks from any other view neither notify the listener nor dismiss the dialog.
            return;
        }

        // The dialog is dismissed after the listener, if there is one, has been told of the choice.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.mBinding = FragmentMediaSourceBinding.inflate(inflater);

        mBinding.selectCamera.setOnClickListener(this);

        mBinding.selectFromPhone.setOnClickListener(this);

        // With cancelling off, back presses and outside touches leave the dialog open, so the user
        // has to pick one of the two options.
        setCancelable(false);

        return mBinding.getRoot();
    }
}
