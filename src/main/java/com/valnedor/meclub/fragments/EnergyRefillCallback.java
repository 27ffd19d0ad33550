/*
 * Listens to the application's energy timer for CelebChallengeFragment. Each tick writes the
 * refillTime argument into the fragment's refill text. New landing data updates the energy and
 * pineapple counts on the UI thread of the activity captured at construction.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

class EnergyRefillCallback implements MeclubApplication.EnergyTimerListener {

    final CelebChallengeFragment fragment;
    final Activity activity;

    EnergyRefillCallback(final CelebChallengeFragment fragment,
                         final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onTimerTick(long secondsLeft, long energyRemainTime, long timeToRefill, String refillTime) {
        fragment.refillTimeText.setText(refillTime);
    }

    @Override
    public void onLandingDataLoaded(final GameCnyLandingPageResponse landingData) {
        activity.runOnUiThread(
                () -> {
                    fragment.energyText.setText(String.valueOf(landingData.getEnergy()));
                    fragment.pineappleText.setText(String.valueOf(landingData.getPineapples()));
                });
    }
}
