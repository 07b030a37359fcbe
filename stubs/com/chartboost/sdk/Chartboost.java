// Stand-in for the Chartboost SDK: caches rewarded videos per location, "shows" one by marking
// its view open (the next back press closes it), and tells the delegate when none is cached.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Set<String> cachedLocations = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static boolean viewOpen;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // Only logs; the real SDK starts a session with the app id and signature over the network.
        Log.i("Chartboost", "start: app id " + appId);
    }

    public static void onCreate(Activity activity) {
        Log.i("Chartboost", "onCreate " + activity.getClass().getSimpleName());
    }

    public static void onStart(Activity activity) {
        Log.i("Chartboost", "onStart " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.i("Chartboost", "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i("Chartboost", "onPause " + activity.getClass().getSimpleName());
    }

    public static void onStop(Activity activity) {
        Log.i("Chartboost", "onStop " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.i("Chartboost", "onDestroy " + activity.getClass().getSimpleName());
    }

    public static boolean onBackPressed() {
        if (viewOpen) {
            Log.i("Chartboost", "back pressed: rewarded video closed");
            viewOpen = false;
            return true;
        }
        return false;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedLocations.contains(location);
    }

    public static void cacheRewardedVideo(String location) {
        Log.i("Chartboost", "rewarded video: cache, location " + location);
        // The location counts as cached at once, and hasRewardedVideo is true right after, whereas
        // Chartboost downloads the ad in the background and reports it through the delegate later.
        // The set is static and lasts across tests.
        cachedLocations.add(location);
    }

    public static void showRewardedVideo(String location) {
        if (cachedLocations.remove(location)) {
            Log.i("Chartboost", "rewarded video: show, location " + location);
            viewOpen = true;
        } else {
            Log.i("Chartboost", "rewarded video: none cached, location " + location);
            if (delegate != null) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        }
    }
}
