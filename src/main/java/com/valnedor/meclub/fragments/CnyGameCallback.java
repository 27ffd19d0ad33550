/*
 * Passes the application's energy timer events on to a GameCnyFragment's text views. Each tick
 * replaces messageText with the given message, and loaded landing data refreshes the energy and
 * pineapple counts. Only the landing update is posted through runOnUiThread; the tick handler
 * writes to the view on whichever thread calls it.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

class CnyGameCallback implements MeclubApplication.EnergyTimerListener {

    /**
     * GameCnyFragment creates this object only at the end of bindData, after bindViews has
     * assigned the text views these callbacks write to.
     */
    final GameCnyFragment fragment;

    final Activity activity;


    CnyGameCallback(GameCnyFragment fragment, Activity requireActivity) {
        this.fragment = fragment;
        this.activity = requireActivity;
    }

    @Override
    public void onTimerTick(long days, long hours, long minutes, String msg) {
        fragment.messageText.setText(msg);
    }

    @Override
    public void onLandingDataLoaded( GameCnyLandingPageResponse data) {
        activity.runOnUiThread(
                () -> {
                    fragment.energyText.setText(String.valueOf(data.getEnergy()));
                    fragment.pineapplesText.setText(String.valueOf(data.getPineapples()));
                });
    }
}
