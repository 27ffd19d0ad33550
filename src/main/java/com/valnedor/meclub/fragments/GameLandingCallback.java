/*
 * Passes application energy timer events to a CnyRewardsFragment's views: each tick sets the
 * remaining-time text, and loaded landing data sets the energy and pineapple counts. Only the
 * landing update is posted to the activity's UI thread.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

class GameLandingCallback implements MeclubApplication.EnergyTimerListener {

    final CnyRewardsFragment fragment;
    final Activity activity;

    GameLandingCallback(CnyRewardsFragment gameCnyRewardsFragment, Activity a) {
        this.fragment = gameCnyRewardsFragment;
        this.activity = a;
    }

    @Override
    public void onTimerTick(long remainingMillis, long energyRemainTime, long refillTime, String remainingTimeTxt) {
        // Writes on the thread that delivers the tick, without posting to the UI thread.
        fragment.remainTimeText.setText(remainingTimeTxt);
    }

    @Override
    public void onLandingDataLoaded(final GameCnyLandingPageResponse gameData) {
        this.activity.runOnUiThread(() -> {
            fragment.energyText.setText(String.valueOf(gameData.getEnergy()));
            fragment.pineappleText.setText(String.valueOf(gameData.getPineapples()));
        });
    }
}
