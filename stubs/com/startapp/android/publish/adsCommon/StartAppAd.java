// Stand-in for the StartApp SDK's StartAppAd: showAd(Context) shows an interstitial.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    /**
     * Only logs; StartApp displays one.
     */
    public static void showAd(Context context) {
        Log.i("StartApp", "interstitial: show for " + context.getPackageName());
    }
}
