/*
 * Narrows the Mobile Ads load callback to RewardedInterstitialAd results.
 */
package app.ads;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public abstract class AdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<RewardedInterstitialAd> {
}
