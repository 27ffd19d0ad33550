// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK; not served): named as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
