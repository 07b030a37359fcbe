// Stand-in for Firebase's FirebaseInstanceId: this install's token, made once.
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * New per process; Firebase keeps its token across launches.
     */
    public String getToken() {
        Log.i("Firebase", "token asked");
        return token;
    }
}
