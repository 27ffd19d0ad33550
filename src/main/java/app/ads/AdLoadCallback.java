package app.ads;

import app.adcore.LoadCallback;

/**
 * Callback for loading a RewardedInterstitialAd, typed through the generic LoadCallback.
 */
public abstract class AdLoadCallback extends LoadCallback<RewardedInterstitialAd> {
}
