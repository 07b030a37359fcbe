/*
 * Robolectric tests of browsing with the backend data loaded: events and categories open their
 * channel lists, Back and the back label return, a tapped channel builds a tokened stream address
 * and starts the player, the player retries failed streams, a long press offers a report email,
 * and both lists refresh from the backend or warn when offline. Helpers read the fragment in the
 * holder frame, open a category row from the Channels tab, and fire the swipe-to-refresh listener
 * directly. Rows are read by position after rowTexts, so row numbers match the order rowTexts
 * reports.
 */
package com.dorbeto.live.football.tv;

import static com.dorbeto.live.football.tv.TestSupport.idle;
import static com.dorbeto.live.football.tv.TestSupport.launchHomeWithData;
import static com.dorbeto.live.football.tv.TestSupport.rowTexts;
import static com.dorbeto.live.football.tv.TestSupport.tap;
import static com.dorbeto.live.football.tv.TestSupport.text;
import static com.dorbeto.live.football.tv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.dorbeto.live.football.tv.activities.PlayerScreen;
import com.dorbeto.live.football.tv.fragments.CategoriesFragment;
import com.dorbeto.live.football.tv.fragments.ChannelListFragment;
import com.dorbeto.live.football.tv.fragments.EventsFragment;
import com.dorbeto.live.football.tv.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
        TestSupport.setOnline(true);
    }

    /**
     * The fragment currently in the holder frame, whatever its tag.
     */
    private static Fragment shown(HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_fragmentholder);
    }

    private static RecyclerView list(HomeScreen home, int id) {
        return home.findViewById(id);
    }

    /** The Channels tab, then the category in the given row. */
    private static HomeScreen openCategory(int row) throws Exception {
        HomeScreen home = launchHomeWithData();
        home.findViewById(R.id.bottombaritem_channels).performClick();
        idle();
        RecyclerView categories = list(home, R.id.recycler_view_channels);
        rowTexts(categories, R.id.categoryName);
        categories.getChildAt(row).performClick();
        idle();
        return home;
    }

    @Test
    public void eventOpensItsLiveChannelsAndBothBacksReturn() throws Exception {
        HomeScreen home = launchHomeWithData();
        RecyclerView events = list(home, R.id.recycler_view_events);
        rowTexts(events, R.id.eventLabel);
        // Row 1 is the second event, City vs United.
        events.getChildAt(1).performClick();
        idle();
        assertTrue(shown(home) instanceof ChannelListFragment);
        assertEquals("City vs United", text(home, R.id.channelList_title));
        // The back label names the tab the list came from: EVENTS here, CHANNELS from a category.
        assertEquals("EVENTS", text(home, R.id.backToChannels));
        assertEquals(Arrays.asList("Match Zone", "Sports One"), rowTexts(list(home, R.id.recycler_view_channelList), R.id.channelName));

        // Both ways back are checked: the on-screen label here, the system Back below.
        tap(home.findViewById(R.id.backToChannels));
        assertTrue(shown(home) instanceof EventsFragment);

        rowTexts(list(home, R.id.recycler_view_events), R.id.eventLabel);
        list(home, R.id.recycler_view_events).getChildAt(0).performClick();
        idle();
        assertEquals("Rovers vs Athletic", text(home, R.id.channelList_title));
        // System Back from a channel list returns to the tab it came from rather than asking to
        // exit.
        home.onBackPressed();
        idle();
        assertTrue(shown(home) instanceof EventsFragment);
    }

    @Test
    public void channelsTabListsLiveCategoriesAndOpensTheirChannels() throws Exception {
        HomeScreen home = launchHomeWithData();
        home.findViewById(R.id.bottombaritem_channels).performClick();
        idle();
        assertEquals(Arrays.asList("Football", "Sports News"), rowTexts(list(home, R.id.recycler_view_channels), R.id.categoryName));
        // Row 1 is Sports News; its channels must come in the order shown.
        list(home, R.id.recycler_view_channels).getChildAt(1).performClick();
        idle();
        assertEquals("CHANNELS", text(home, R.id.backToChannels));
        assertEquals("Sports News", text(home, R.id.channelList_title));
        assertEquals(Arrays.asList("Pitch Report", "News 24"), rowTexts(list(home, R.id.recycler_view_channelList), R.id.channelName));
        home.onBackPressed();
        idle();
        // Back from a category's channels returns to the categories list.
        assertTrue(shown(home) instanceof CategoriesFragment);
    }

    @Test
    public void tappedChannelRowPlaysThatChannelWithToken() throws Exception {
        // Football's channels by priority: Sports Two (not live), Goal TV, Sports One.
        HomeScreen home = openCategory(0);
        RecyclerView channels = list(home, R.id.recycler_view_channelList);
        // Row 0 is therefore Goal TV, the first channel listed.
        assertEquals(Arrays.asList("Goal TV", "Sports One"), rowTexts(channels, R.id.channelName));
        channels.getChildAt(0).performClick();
        idle();

        // The tap shows a Loading Stream progress dialog that stays up until the list fragment
        // resumes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading Stream", shadowOf((ProgressDialog) loading).getMessage().toString());
        rowTexts(channels, R.id.channelName);
        // The tapped row's background becomes a solid colour, 0xFFBDBDBD, read back through its
        // ColorDrawable.
        assertEquals(0xFFBDBDBD, ((ColorDrawable) channels.getChildAt(0).findViewById(R.id.channelsRow).getBackground()).getColor());

        String stream = "http://127.0.0.1:8089/live/football/goal-tv/index.m3u8";
        // streamUrl is the stream address followed by ?token= and the token.
        assertTrue(AppConfig.streamUrl.startsWith(stream + "?token="));
        // 7 is the length of ?token=, so the substring is the Base64 text after it; decoded, it
        // reads digest:seconds.
        String token = new String(Base64.decode(AppConfig.streamUrl.substring(stream.length() + 7), Base64.DEFAULT), "UTF-8");
        // The digest is MD5 over the stream's path, the client address and a fixed suffix, joined
        // by hyphens.
        byte[] digest = MessageDigest.getInstance("MD5").digest("football/goal-tv-127.0.0.1-Channel,Postion".getBytes("UTF-8"));
        // %032x restores leading zeros that BigInteger drops, so the hex string always has 32
        // digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), token.split(":")[0]);
        // The second part is a Unix time in seconds and must lie within 60 s of now, so the token
        // is made at tap time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(token.split(":")[1].trim())) < 60);

        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerScreen.class.getName(), player.getComponent().getClassName());
        // The player receives the same tokened address through its url extra.
        assertEquals(AppConfig.streamUrl, player.getStringExtra("url"));
        // Resuming the list fragment, as on return from the player, dismisses the loading dialog.
        home.getSupportFragmentManager().findFragmentById(R.id.frame_fragmentholder).onResume();
        assertFalse(loading.isShowing());
    }

    @Test
    public void playerPlaysTheStreamPausesAndRestartsAfterError() {
        // A different streamUrl is set first, so the assertion below shows the player plays its
        // url extra and not the shared field.
        AppConfig.streamUrl = "http://127.0.0.1:8089/live/football/other/index.m3u8?token=old";
        String stream = "http://127.0.0.1:8089/live/football/goal-tv/index.m3u8?token=abc";
        PlayerScreen player = Robolectric.buildActivity(PlayerScreen.class,
                new Intent().putExtra("url", stream)).setup().get();
        com.devbrackets.android.exomedia.ui.widget.VideoView videoView = player.findViewById(R.id.videoView);
        // The platform VideoView inside ExoMedia's view is its first child here; its Robolectric
        // shadow exposes the URI and listeners.
        android.widget.VideoView platformView = (android.widget.VideoView) videoView.getChildAt(0);
        ShadowVideoView shadow = shadowOf(platformView);
        assertEquals(stream, shadow.getVideoURIString());

        // Firing onPrepared by hand starts playback.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(platformView.isPlaying());
        // Tapping the controls toggles between pause and play.
        videoView.getVideoControls().performClick();
        assertFalse(platformView.isPlaying());
        videoView.getVideoControls().performClick();
        assertTrue(platformView.isPlaying());

        // plays counts the ExoMedia play lines so far; each retry adds one.
        int plays = TestSupport.logged("ExoMedia", "play ");
        // onError returns true, marking the error handled, and restarts the same address.
        assertTrue(shadow.getOnErrorListener().onError(null, 1, 0));
        assertEquals(plays + 1, TestSupport.logged("ExoMedia", "play "));
        assertEquals(stream, shadow.getVideoURIString());

        // A stream that keeps failing is retried three times in a row, then left.
        for (int i = 0; i < 4; i++) {
            assertTrue(shadow.getOnErrorListener().onError(null, 1, 0));
        }
        // Trace: the first error gave plays+1; of these four, two more retries reach plays+3 and
        // the last two are dropped, three retries in a row.
        assertEquals(plays + 3, TestSupport.logged("ExoMedia", "play "));
        // A successful prepare resets the count, so the next error retries again: plays+4.
        shadow.getOnPreparedListener().onPrepared(null);
        shadow.getOnErrorListener().onError(null, 1, 0);
        assertEquals(plays + 4, TestSupport.logged("ExoMedia", "play "));
    }

    @Test
    public void longPressOffersReportOfThatChannelAndBannerReturns() throws Exception {
        HomeScreen home = openCategory(0);
        RecyclerView channels = list(home, R.id.recycler_view_channelList);
        rowTexts(channels, R.id.channelName);
        // A long press on Goal TV offers a report instead of playing.
        channels.getChildAt(0).performLongClick();
        idle();
        // The bottom banner is hidden while the snackbar is up.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals("Channel Not Working?", text(home, android.support.design.R.id.snackbar_text));
        home.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The report's subject names the channel that was pressed.
        assertEquals("Goal TV not working", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // One second of main-looper time later the banner is visible again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void requestEntryStartsChannelRequestEmail() throws Exception {
        // Offline is enough here: the request entry needs no backend data.
        TestSupport.setOnline(false);
        HomeScreen home = TestSupport.launchHome();
        tap(home.findViewById(R.id.requestChannel));
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Channel addition request", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static void pull(HomeScreen home) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // on it directly acts as a pull without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        idle();
    }

    private static void assertNoInternetAlert() {
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The offline message, read from the alert's standard message view; the alert is dismissed
        // so the next check starts clean.
        assertEquals("There is no Internet. Please Try again later!", text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.dismiss();
    }

    @Test
    public void eventsRefreshReloadsFromBackendOrSaysNoInternet() throws Exception {
        TestSupport.startBackend();
        TestSupport.setOnline(false);
        final HomeScreen home = TestSupport.launchHome();
        // Offline, a refresh shows the alert and leaves the refresh button up.
        tap(home.findViewById(R.id.refreshBtn));
        assertNoInternetAlert();
        assertEquals(View.VISIBLE, home.findViewById(R.id.refreshBtn).getVisibility());

        TestSupport.setOnline(true);
        tap(home.findViewById(R.id.refreshBtn));
        // Online, a successful load hides the refresh button and fills the list.
        waitFor(() -> home.findViewById(R.id.refreshBtn).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Rovers vs Athletic", "City vs United"), rowTexts(list(home, R.id.recycler_view_events), R.id.eventLabel));

        // Clearing events first makes the non-null check below prove the pull loaded them again.
        AppConfig.events = null;
        pull(home);
        waitFor(() -> AppConfig.events != null && list(home, R.id.recycler_view_events).getAdapter() != null);
        assertEquals(2, list(home, R.id.recycler_view_events).getAdapter().getItemCount());
    }

    @Test
    public void categoriesRefreshReloadsFromBackendOrSaysNoInternet() throws Exception {
        TestSupport.startBackend();
        TestSupport.setOnline(false);
        final HomeScreen home = TestSupport.launchHome();
        home.findViewById(R.id.bottombaritem_channels).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.refreshBtn).getVisibility());
        // On the Channels tab the pull, not the button, is the path checked offline.
        pull(home);
        assertNoInternetAlert();

        TestSupport.setOnline(true);
        // The button then loads the categories once online.
        tap(home.findViewById(R.id.refreshBtn));
        waitFor(() -> home.findViewById(R.id.refreshBtn).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Football", "Sports News"), rowTexts(list(home, R.id.recycler_view_channels), R.id.categoryName));
    }
}
