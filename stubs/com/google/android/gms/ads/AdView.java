// Stand-in for the AdMob SDK's banner AdView: a layout view whose loadAd reports "loaded" to its
// listener at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports loaded at once, never failing; AdMob fetches the ad first.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdMob", "banner: load, view id " + getId());
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
