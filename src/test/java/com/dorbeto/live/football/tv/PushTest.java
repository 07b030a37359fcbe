/*
 * Checks the push-message paths. A messaging intent given to FCMMessageReceiverService must post
 * notification 0 with the message body, and that notification's content intent must open
 * SplashScreen, which in turn starts HomeScreen. The token service must log this install's token
 * once. The other two tests check IMessengerCompatStub's binder wrapping, local or proxied, and
 * that TaskCompletionSource completes its task with a result or with an exception.
 */
package com.dorbeto.live.football.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;

import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.dorbeto.live.football.tv.activities.SplashScreen;
import com.dorbeto.live.football.tv.firebase.FCMMessageReceiverService;
import com.dorbeto.live.football.tv.firebase.FcmService;
import com.google.android.gms.iid.IMessengerCompat;
import com.google.android.gms.iid.IMessengerCompatStub;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessagePostsNotificationThatOpensSplashThenHome() throws Exception {
        // The body travels in the gcm.notification.body extra; the test expects that same string
        // as the notification's text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "Kick-off in 5 minutes");
        // create() then startCommand(flags 0, start id 1) hands the intent to the service the way
        // the system would deliver it.
        Robolectric.buildService(FCMMessageReceiverService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Relies on the service posting with notification id 0; a different id leaves nothing to
        // read here.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Kick-off in 5 minutes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Under Robolectric, sending the PendingIntent records the started activity on the
        // application instead of opening it, so it is read back next.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, opened).setup().get();
        // setup() runs create, start and resume, so SplashScreen must start HomeScreen during
        // those steps.
        assertEquals(HomeScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenRefreshLogsThisInstallsToken() {
        Robolectric.buildService(FcmService.class, new Intent()).create().startCommand(0, 1);
        // Exactly one log line under the Firebase tag must start with this prefix and the current
        // token.
        assertEquals(1, TestSupport.logged("Firebase", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void messengerFromBinderIsNullLocalOrProxyThatSends() throws Exception {
        // A null binder gives a null interface rather than a proxy.
        assertNull(IMessengerCompatStub.asInterface((IBinder) null));

        IMessengerCompatStub local = new IMessengerCompatStub() {
            @Override
            public void send(Message message) {
            }
        };
        // Attaching the object under the interface descriptor makes the binder's local-interface
        // lookup find it, so asInterface returns it unchanged instead of wrapping it.
        local.attachInterface(local, "com.google.android.gms.iid.IMessengerCompat");
        assertSame(local, IMessengerCompatStub.asInterface(local));

        final Message[] received = new Message[1];
        // A plain Binder has no local interface attached, so asInterface must wrap it in a proxy
        // that sends a transaction.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The proxy is expected to write the interface token, then use transaction code 1
                // with an int 1 ahead of the parceled Message.
                data.enforceInterface("com.google.android.gms.iid.IMessengerCompat");
                assertEquals(1, code);
                assertEquals(1, data.readInt());
                received[0] = Message.CREATOR.createFromParcel(data);
                return true;
            }
        };
        IMessengerCompat proxy = IMessengerCompatStub.asInterface(remote);
        // what = 42 has to survive the round trip through the parcel.
        proxy.send(Message.obtain(null, 42));
        assertEquals(42, received[0].what);
    }

    @Test
    public void taskCompletesWithResultOrException() {
        TaskCompletionSource<String> withResult = new TaskCompletionSource<>();
        // setResult completes the task at once, with no listener or executor involved.
        withResult.setResult("token");
        Task<String> task = withResult.getTask();
        assertTrue(task.isComplete());
        assertEquals("token", task.getResult());

        TaskCompletionSource<String> withError = new TaskCompletionSource<>();
        IllegalStateException error = new IllegalStateException("no token");
        withError.setException(error);
        // The task hands back the very exception instance that was set.
        assertSame(error, withError.getTask().getException());
    }
}
