// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK; not served): an ad request (no ads are served).
package com.google.android.gms.ads;

public class AdRequest {
}
