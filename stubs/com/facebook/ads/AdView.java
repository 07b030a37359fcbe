// Stand-in for Facebook Audience Network's banner AdView: a view whose loadAd() loads and reports
// "loaded" to its listener at once.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports loaded at once, never an error; Audience Network fetches over the network first.
     */
    public void loadAd() {
        Log.i("Facebook", "banner: load, placement " + placementId + ", height " + adSize.heightDp + " dp");
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }
}
