// Stand-in for Firebase's FirebaseInstanceIdService: starting it reports a token refresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Firebase", "token refresh");
        // This stub calls onTokenRefresh on every start, whatever the intent holds, unlike
        // Firebase, which calls it only when a token refresh is delivered.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }
}
