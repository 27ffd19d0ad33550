/*
 * Energy-timer listener created by RedeemFragment.startRefillTimer that writes into that
 * fragment's package-private text views. Tick text is set directly on whichever thread calls
 * onTimerTick, while landing data is applied through activity.runOnUiThread. The fragment's
 * bindViews must have run before any callback arrives, or the text views are still null.
 */
package app.coupon;

import android.app.Activity;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

class RewardsDataCallback implements MeclubApplication.EnergyTimerListener {

    private final RedeemFragment fragment;
    private final Activity activity;

    RewardsDataCallback(RedeemFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;

    }

    @Override
    public void onTimerTick(long days, long hours, long minutes, String formattedTime) {
        fragment.remainingTimeText.setText(formattedTime);

    }

    @Override
    public void onLandingDataLoaded(GameCnyLandingPageResponse data) {
        activity.runOnUiThread(() -> {
            fragment.energyText.setText(String.valueOf(data.getEnergy()));
            fragment.pineappleText.setText(String.valueOf(data.getPineapples()));
        });
    }

}
