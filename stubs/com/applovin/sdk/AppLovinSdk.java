// Stand-in for the AppLovin SDK's AppLovinSdk: initializeSdk(Context) starts the SDK.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
        // Only logs; AppLovin's initializeSdk starts the SDK's own background setup and network
        // calls.
        Log.i("AppLovin", "SDK started for " + context.getPackageName());
    }
}
