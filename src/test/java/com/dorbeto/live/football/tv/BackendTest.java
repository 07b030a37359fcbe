/*
 * Robolectric tests against a local HTTP backend started before each test: the configured splash
 * and its timing, the event order, the splash link, and how the home screen behaves when the
 * backend is down or answers with an error. The backend answers on another thread, so tests poll
 * with waitFor before asserting. Tests that stop the backend start it again in finally, so the
 * next test finds it running.
 */
package com.dorbeto.live.football.tv;

import static com.dorbeto.live.football.tv.TestSupport.idle;
import static com.dorbeto.live.football.tv.TestSupport.launchHome;
import static com.dorbeto.live.football.tv.TestSupport.rowTexts;
import static com.dorbeto.live.football.tv.TestSupport.tap;
import static com.dorbeto.live.football.tv.TestSupport.text;
import static com.dorbeto.live.football.tv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorbeto.live.football.tv.activities.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetState();
        TestSupport.setOnline(true);
        TestSupport.startBackend();
    }

    @Test
    public void splashShowsForItsTimeThenLiveEventsInPriorityOrder() throws Exception {
        final HomeScreen home = launchHome();
        final View splash = home.findViewById(R.id.splashLayout);
        // The splash appears only after the backend's answer arrives, hence the poll.
        waitFor(() -> splash.getVisibility() == View.VISIBLE);
        assertEquals("Welcome", text(home, R.id.splashHeading));
        assertEquals("Live football, every match day.", text(home, R.id.splashBody));
        assertEquals("Learn more", text(home, R.id.splashButton));
        assertEquals(View.VISIBLE, home.findViewById(R.id.splashButton).getVisibility());
        // The bottom bar stays hidden while the splash covers the screen.
        assertEquals(View.GONE, home.findViewById(R.id.bottom_nav).getVisibility());

        // The splash went up while the test waited for it: it shows for its 2 s from then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav).getVisibility());
        RecyclerView events = home.findViewById(R.id.recycler_view_events);
        assertEquals(Arrays.asList("Rovers vs Athletic", "City vs United"), rowTexts(events, R.id.eventLabel));
    }

    @Test
    public void splashButtonOpensItsLink() throws Exception {
        final HomeScreen home = launchHome();
        waitFor(() -> home.findViewById(R.id.splashLayout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.splashButton).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The splash button opens its configured link as an ACTION_VIEW intent, here the local
        // backend's about page.
        assertEquals("http://127.0.0.1:8089/about", link.getDataString());
    }

    @Test
    public void backendDownStillShowsEventsScreenWithRefreshButton() throws Exception {
        // With nothing listening the request fails, and the home screen must still come up with
        // its bottom bar and refresh button.
        TestSupport.stopBackend();
        try {
            final HomeScreen home = launchHome();
            // The null check lets the poll start before the events layout exists.
            waitFor(() -> home.findViewById(R.id.refreshBtn) != null
                    && home.findViewById(R.id.refreshBtn).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, home.findViewById(R.id.splashLayout).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav).getVisibility());

            // A refresh that fails stops the spinner and leaves the refresh button.
            final SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
            tap(home.findViewById(R.id.refreshBtn));
            // A failed refresh must still end the spinner, or it would keep spinning.
            waitFor(() -> !swipe.isRefreshing());
            assertEquals(View.VISIBLE, home.findViewById(R.id.refreshBtn).getVisibility());
        } finally {
            TestSupport.startBackend();
        }
    }

    @Test
    public void errorStatusShowsEventsScreenAndALeftTabIgnoresIt() throws Exception {
        TestSupport.stopBackend();
        // This server binds the port from test.backend.port, so the app's requests reach it
        // unchanged.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Integer.parseInt(System.getProperty("test.backend.port"))), 0);
        server.createContext("/", exchange -> {
            try {
                // The 300 ms delay keeps the request in flight long enough for the progress dialog
                // to be captured before the answer.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Status 500 with length -1, which HttpServer sends with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            final HomeScreen home = launchHome();
            // Captured right after launch, this is the dialog shown while the request runs; it
            // must be gone once the error is handled.
            final Dialog checking = ShadowDialog.getLatestDialog();
            waitFor(() -> home.findViewById(R.id.refreshBtn) != null
                    && home.findViewById(R.id.refreshBtn).getVisibility() == View.VISIBLE);
            assertFalse(checking.isShowing());

            // The Channels tab's refresh answers after the user has moved on to More.
            home.findViewById(R.id.bottombaritem_channels).performClick();
            idle();
            final SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
            // The refresh starts on Channels and the tab changes to More before the 500 arrives,
            // so the answer lands on a tab that no longer shows it.
            tap(home.findViewById(R.id.refreshBtn));
            home.findViewById(R.id.bottombaritem_more).performClick();
            idle();
            // The spinner must stop even though the new tab ignores the answer.
            waitFor(() -> !swipe.isRefreshing());
        } finally {
            // This server is stopped before the backend restarts, since both use the same port.
            server.stop(0);
            TestSupport.startBackend();
        }
    }
}
