/*
 * Routes a full-screen ad request to one network per method, and callers pick the method. AdMob
 * and Chartboost go through static members of HomeScreen, which owns the rewarded ad, while
 * AppLovin and StartApp call their SDK's show directly. Facebook is the only network handled
 * entirely here: each call builds, loads and then shows its own interstitial. The Context
 * parameters give every method the same calling shape.
 */
package com.dorbeto.live.football.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Hands a full-screen ad slot to the network that serves it.
 */
public class AdManager {

    /**
     * Instantiates the rewarded ad without loading it, so HomeScreen always has one to destroy.
     */
    public static void initAdMob(Context context) {
        HomeScreen.rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    public static void showAdMob(Context context) {
        HomeScreen.loadRewardedAd(context);
    }

    public static void showAppLovin(Context context, Activity activity) {
        AppLovinInterstitialAd.show(activity);
    }

    public static void showStartApp(Context context) {
        StartAppAd.showAd(context);
    }

    public static void showChartboost(Context context, Activity activity) {
        HomeScreen.showChartboostRewardedVideo(activity);
    }

    /**
     * Loads a Facebook interstitial and shows it once it has loaded.
     */
    public static void showFacebook(Context context) {
        // A fresh interstitial on every call, held final so the listener below can show this same
        // instance.
        final InterstitialAd interstitialAd = new InterstitialAd(context, AppUtils.facebookPlacementId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged, so nothing is shown and the slot is not tried
                // again.
                Log.i("FBAd", "Interstitial: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown from the load callback, so the ad appears whenever the network answers,
                // not when showFacebook returns.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
