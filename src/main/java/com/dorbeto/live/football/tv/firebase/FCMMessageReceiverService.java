/*
 * Turns each incoming Firebase Cloud Messaging message into a local system notification that opens
 * the splash screen when tapped. onMessageReceived reads the message's notification body and
 * passes it to showNotification. showNotification builds a pending intent, attaches the default
 * notification sound, and posts the notification through NotificationManager. Every notification
 * uses the same id, so a new message replaces the one already on screen instead of adding another.
 */
package com.dorbeto.live.football.tv.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.activities.SplashScreen;

public class FCMMessageReceiverService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.w("fcm", "received notification");
        showNotification(remoteMessage.getNotification().getBody());
    }

    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, and FLAG_ACTIVITY_CLEAR_TOP
        // brings an existing splash screen to the top instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel is off, so tapping the notification launches the splash screen but leaves
        // the notification showing.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(messageBody)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }
}
