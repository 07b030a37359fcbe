/*
 * Declares the rewarded video calls the app makes: load with an ad unit, listen, show and destroy.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    void destroy(Context context);
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
    void loadAd(String adUnit, com.google.android.gms.ads.AdRequest adRequest);
    void show();
}
