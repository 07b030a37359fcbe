// Stand-in for Facebook Audience Network's InterstitialAd: loadAd reports "loaded" to its
// listener at once; show() logs the showing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private AdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i("Facebook", "interstitial: load, placement " + placementId);
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    /**
     * Only logs here; Audience Network displays the loaded ad full screen.
     */
    public void show() {
        Log.i("Facebook", "interstitial: show, placement " + placementId);
    }
}
