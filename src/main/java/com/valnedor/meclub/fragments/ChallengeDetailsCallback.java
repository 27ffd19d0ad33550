/*
 * Receives the challenge-details response for CelebChallengeFragment. On success it stores the
 * response in the fragment's field and re-runs bindChallengeDetails on the UI thread; on error it
 * shows the message as a long toast. Both paths dismiss the loading dialog first and skip UI work
 * once the fragment has no activity.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.widget.Toast;

import com.valnedor.meclub.modelGame.CelebChallengeDetailsResponse;

import app.ui2.ResultCallback;

class ChallengeDetailsCallback implements ResultCallback<CelebChallengeDetailsResponse> {

    final CelebChallengeFragment fragment;

    ChallengeDetailsCallback(final CelebChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CelebChallengeDetailsResponse response) {
        fragment.dismissLoadingDialog();

        fragment.challengeDetails = response;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                fragment.bindChallengeDetails();
            });
        }
    }

    @Override
    public void onError(String message) {
        fragment.dismissLoadingDialog();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            });
        }
    }
}
