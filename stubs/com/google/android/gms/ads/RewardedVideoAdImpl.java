// Stand-in for the AdMob SDK's rewarded video ad: loading succeeds at once, and the "loaded"
// report reaches the listener whether it is set before or after loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class RewardedVideoAdImpl implements RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    @Override
    public void loadAd(String adUnitId, AdRequest adRequest) {
        Log.i("AdMob", "rewarded video: load, ad unit " + adUnitId);
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
        if (loaded) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /**
     * Only logs and clears the loaded flag; AdMob plays the video and reports opened, rewarded and
     * closed to the listener.
     */
    @Override
    public void show() {
        Log.i("AdMob", "rewarded video: show");
        loaded = false;
    }

    @Override
    public void destroy(Context context) {
        Log.i("AdMob", "rewarded video: destroy");
        listener = null;
        loaded = false;
    }
}
