// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK; not served).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
}
