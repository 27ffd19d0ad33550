// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdView (Google Mobile Ads SDK; not served): the newer name of PublisherAdView, a banner view that loads nothing (no fill) and stays empty.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public final class AdManagerAdView extends PublisherAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
