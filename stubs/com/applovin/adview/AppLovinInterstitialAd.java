// Stand-in for the AppLovin SDK's AppLovinInterstitialAd: show(Activity) shows an interstitial.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {

    public static void show(Activity activity) {
        // Only logs; nothing is loaded or displayed, whereas AppLovin's show puts an interstitial
        // ad over the activity.
        Log.i("AppLovin", "interstitial: show over " + activity.getClass().getSimpleName());
    }
}
