// Stand-in for the AdMob SDK's MobileAds: records the app id it is started with and hands out
// rewarded-ad instances.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        Log.i("AdMob", "initialize: app id " + appId);
    }

    /**
     * A new instance per call; AdMob shares one instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Log.i("AdMob", "getRewardedVideoAdInstance");
        return new RewardedVideoAdImpl();
    }
}
