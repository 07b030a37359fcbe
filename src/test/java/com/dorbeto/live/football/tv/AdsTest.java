/*
 * Robolectric tests of which ad networks each screen slot calls, counted by tag and message
 * through TestSupport.logged. Each test starts from reset state, online, with an empty log;
 * launchHomeWithData loads the backend data, after which the home slots fire, an event tap fires
 * the middle slot and the player fires its banners and the before and after video slots.
 * adCheckPending reads HomeScreen's private handler to tell whether the repeating ad check is
 * still queued.
 */
package com.dorbeto.live.football.tv;

import static com.dorbeto.live.football.tv.TestSupport.idle;
import static com.dorbeto.live.football.tv.TestSupport.launchHomeWithData;
import static com.dorbeto.live.football.tv.TestSupport.logged;
import static com.dorbeto.live.football.tv.TestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.dorbeto.live.football.tv.activities.PlayerScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
        TestSupport.setOnline(true);
        ShadowLog.clear();
    }

    @Test
    public void homeSlotsReachTheirNetworksAndListLeavesRoomForBanner() throws Exception {
        HomeScreen home = launchHomeWithData();
        // location_1: the two banners
        assertEquals(1, logged("AdMob", "banner: load"));
        assertEquals(1, logged("Facebook", "banner: load"));
        // location_start: through AdManager
        assertEquals(1, logged("AdMob", "rewarded video: show"));
        assertEquals(1, logged("AppLovin", "interstitial: show"));
        assertEquals(1, logged("StartApp", "interstitial: show"));
        assertEquals(1, logged("Chartboost", "rewarded video: show"));
        assertEquals(1, logged("Facebook", "interstitial: show"));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                home.findViewById(R.id.swipeRefreshLayout).getLayoutParams();
        // A bottom margin of 85 keeps the list's last rows clear of the banner below it.
        assertEquals(85, params.bottomMargin);
        // With the ad data there, the 10 s ad check stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(adCheckPending(home));
    }

    private static boolean adCheckPending(HomeScreen home) throws Exception {
        Field handler = HomeScreen.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // A queued message with what 0 is the pending ad check.
        return ((Handler) handler.get(home)).hasMessages(0);
    }

    @Test
    public void channelListLoadsOnlyTheMiddleSlotNetworks() throws Exception {
        HomeScreen home = launchHomeWithData();
        // Clearing the log drops the home slots' lines, so only the event tap's ads are counted.
        ShadowLog.clear();
        RecyclerView events = home.findViewById(R.id.recycler_view_events);
        rowTexts(events, R.id.eventLabel);
        // Only AppLovin's interstitial may appear; every other network must stay silent.
        events.getChildAt(0).performClick();
        idle();
        assertEquals(1, logged("AppLovin", "interstitial: show"));
        assertEquals(0, logged("Chartboost", "rewarded video"));
        assertEquals(0, logged("AdMob", "rewarded video: load"));
        assertEquals(0, logged("StartApp", ""));
        assertEquals(0, logged("Facebook", ""));
    }

    @Test
    public void playerLoadsBannersAndTheBeforeAndAfterVideoSlots() throws Exception {
        launchHomeWithData();
        ShadowLog.clear();
        // The player reads its stream from the url extra; setup takes it through create, start and
        // resume.
        ActivityController<PlayerScreen> controller = Robolectric.buildActivity(PlayerScreen.class,
                new Intent().putExtra("url", "http://127.0.0.1:8089/live/football/goal-tv/index.m3u8")).setup();
        PlayerScreen player = controller.get();
        // AdMob fills only the top banner and Facebook only the bottom one, checked by view id and
        // by the Facebook container's children.
        assertEquals(1, logged("AdMob", "banner: load, view id " + R.id.adViewTop));
        assertEquals(0, logged("AdMob", "banner: load, view id " + R.id.adViewBottom));
        assertTrue(((LinearLayout) player.findViewById(R.id.fbAdViewBottom)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(0, ((LinearLayout) player.findViewById(R.id.fbAdViewTop)).getChildCount());
        assertEquals(1, logged("Facebook", "banner: load"));
        // The before-video slot has run by now; the after-video slot has not.
        assertEquals(1, logged("AdMob", "rewarded video: show"));
        assertEquals(0, logged("AppLovin", ""));
        // The after-video AppLovin interstitial appears only once the player is torn down.
        controller.pause().stop().destroy();
        assertEquals(1, logged("AppLovin", "interstitial: show"));
    }

    @Test
    public void exitYesClosesHomeScreen() throws Exception {
        // Offline no ad data arrives, so the ad check stays queued; that queued check is what
        // onDestroy must clear.
        TestSupport.setOnline(false);
        HomeScreen home = TestSupport.launchHome();
        assertTrue(adCheckPending(home));
        home.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        // onDestroy is called by hand because finishing alone does not drive the lifecycle under
        // Robolectric.
        home.onDestroy();
        assertEquals(1, logged("AdMob", "rewarded video: destroy"));
        assertFalse(adCheckPending(home));
    }
}
