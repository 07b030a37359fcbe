// Stand-in for Firebase Cloud Messaging's RemoteMessage: the message's extras, and its
// notification with the body.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /**
     * Never null here; Firebase returns null without a notification payload.
     */
    public Notification getNotification() {
        return new Notification(data);
    }

    public static class Notification {
        private final Bundle data;

        Notification(Bundle data) {
            this.data = data;
        }

        public String getBody() {
            return data.getString("gcm.notification.body");
        }
    }
}
