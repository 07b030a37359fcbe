/*
 * Shared steps for the app's Robolectric tests. resetState clears the static AppConfig fields a
 * previous test left behind. startBackend starts one local backend server per JVM and points the
 * app's URL properties at it, so it must come before any launch that loads data. launchHome
 * follows SplashScreen into HomeScreen, and launchHomeWithData adds the backend, waits for the
 * splash, then advances past it. The rest pump the main looper, toggle connectivity, tap views and
 * read texts or log lines.
 */
package com.dorbeto.live.football.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.dorbeto.live.football.tv.activities.SplashScreen;
import com.chartboost.sdk.Chartboost;
import com.dorbeto.live.football.tv.utils.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

/**
 * Shared steps of the tests: the app's state, the backend stand-in, launching, waiting.
 */
public final class TestSupport {
    /**
     * The one running server; null before the first startBackend and after stopBackend.
     */
    private static com.sun.net.httpserver.HttpServer backend;

    /** The app keeps its state in static fields, which outlive a test. */
    public static void resetState() {
        // Cleared to null so that waits keyed on these fields, such as one polling until events or
        // configEntries is set, see a fresh load rather than an earlier test's data.
        AppConfig.events = null;
        AppConfig.categories = null;
        AppConfig.channels = null;
        AppConfig.configEntries = null;
        AppConfig.adProviders = null;
        AppConfig.bannerLoaded = false;
        AppConfig.currentTab = "";
        AppConfig.parentTab = "";
        AppConfig.listTitle = "";
        AppConfig.streamUrl = "";
        // A Chartboost video that an earlier test opened is closed, as a user would close it.
        Chartboost.onBackPressed();
    }

    /** Starts the backend stand-in on the sample data; the port stays the same for the whole run. */
    public static void startBackend() throws Exception {
        // A free port is found once by binding port 0 and closing that socket, then kept in a
        // system property. Later calls and restarts after stopBackend therefore reuse the same
        // URLs.
        if (System.getProperty("test.backend.port") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("test.backend.port", String.valueOf(socket.getLocalPort()));
            }
        }
        String base = "http://127.0.0.1:" + System.getProperty("test.backend.port");
        // Set on every call, even when the server is already running, so a test that changed them
        // gets them back.
        System.setProperty("api.base.url", base + "/api/applications/");
        System.setProperty("ip.lookup.url", base + "/ip");
        // A second call reuses the running server rather than binding the port again.
        if (backend == null) {
            backend = BackendStandIn.start(Integer.parseInt(System.getProperty("test.backend.port")),
                    new File("stubs/backend/sample-data.json"));
        }
    }

    public static void stopBackend() {
        // Must follow startBackend: with no server running, backend is null and this throws
        // NullPointerException.
        backend.stop(0);
        backend = null;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // A connected, available Wi-Fi network with subtype 0 stands in as the active network.
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            // A null active network is what getActiveNetworkInfo() then returns, which callers
            // read as offline.
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: Retrofit answers from OkHttp's thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s of real time. Idling before each check runs the
        // callbacks that background threads have posted by then.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The launcher activity, as a phone starts it, followed into HomeScreen. */
    public static HomeScreen launchHome() {
        // No intent is given, so the activity gets Robolectric's default launch intent, and
        // setup() takes it through create, start and resume.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // SplashScreen must finish itself, or back navigation would return to it.
        assertTrue(splash.isFinishing());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        idle();
        return home;
    }

    /** The screens react to a touch's DOWN and UP rather than to clicks. */
    public static void tap(View view) {
        // Both events are at (0, 0) with time 0, and they go straight to the view's touch handling
        // without a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** HomeScreen started against the backend stand-in, past its splash, its ad closed. */
    public static HomeScreen launchHomeWithData() throws Exception {
        startBackend();
        final HomeScreen home = launchHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the splash layout to become VISIBLE, which happens only once the app
                // is handling the loaded data.
                return home.findViewById(R.id.splashLayout).getVisibility() == View.VISIBLE;
            }
        });
        // Advances the clock 2 s to get past the splash, which assumes the splash lasts no longer
        // than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Chartboost.onBackPressed();
        return home;
    }

    /** How many lines the tag logged that start with the text. */
    public static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match; every matching line under the tag is counted, so repeats add up.
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if no
        // view has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in each row of a list, top first. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        // RecyclerView only creates row views during layout, so the list is laid out at 1080×5000
        // px first; only rows that fit in that height become children and are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }
}
