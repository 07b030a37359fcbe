// Stand-in for the AdMob SDK's RewardedVideoAd: b_2 (show, destroy, load) plus the two calls the
// app makes by name.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd extends b_2 {
    void loadAd(String adUnitId, AdRequest adRequest);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
}
