/* Stand-in for the Google Mobile Ads SDK: no ad service is reachable here, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Nothing can be fetched, so the request ends with no ad and no listener call. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never reached: no ad is ever loaded. */
    public void show() {
    }
}
