// Stand-in for the AppLovin SDK's start-up class: b(Context) starts the SDK.
package com.applovin.c;

import android.content.Context;
import android.util.Log;

public class m {

    public static void b(Context context) {
        Log.i("AppLovin", "SDK started for " + context.getPackageName());
    }
}
