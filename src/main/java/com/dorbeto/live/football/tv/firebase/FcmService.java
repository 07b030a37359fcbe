/*
 * Logs the registration token whenever Firebase reports a refresh. The token is read again from
 * FirebaseInstanceId, since the callback does not receive it.
 */
package com.dorbeto.live.football.tv.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "Refreshed token: " + refreshedToken);
    }

}
