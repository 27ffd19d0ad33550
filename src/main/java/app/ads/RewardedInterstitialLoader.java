/*
 * Holds the arguments for one rewarded interstitial load and performs the load as a Runnable when
 * run is called.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.jq;
import com.google.android.gms.internal.ads.yo;

import app.adcore.LoadRequest;

public final class RewardedInterstitialLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final LoadRequest adRequest;
    public final AdLoadCallback callback;

    public RewardedInterstitialLoader(Context context,
                                      String adUnitId,
                                      LoadRequest adRequest,
                                      AdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Each run builds a new jq from the context and ad unit id, then calls its d with the
            // internal request and the callback.
            jq ad = new jq(context, adUnitId);
            ad.d(adRequest.getInternalRequest(), callback);
        } catch (IllegalStateException exception) {
            yo.c(context).a(exception, "RewardedInterstitialAd.load");
        }
    }
}
