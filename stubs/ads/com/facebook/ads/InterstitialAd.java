/* Stand-in for the Facebook Audience Network SDK: no ad service is reachable here, so no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Nothing can be fetched, so the load ends at once with an error and no ad. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Never reached: no ad is ever loaded. */
    public boolean show() {
        return false;
    }
}
