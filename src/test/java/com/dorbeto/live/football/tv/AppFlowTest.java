/*
 * Robolectric tests of the home screen without a network: what it shows at start, how the bottom
 * bar swaps fragments by tag, the exit dialog on Back and the More tab's contact email. Every test
 * resets shared state and starts offline, so no backend is needed and no progress dialog should
 * ever appear. Each tab change is followed by idle before anything on the new tab is looked up.
 */
package com.dorbeto.live.football.tv;

import static com.dorbeto.live.football.tv.TestSupport.idle;
import static com.dorbeto.live.football.tv.TestSupport.launchHome;
import static com.dorbeto.live.football.tv.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.dorbeto.live.football.tv.fragments.CategoriesFragment;
import com.dorbeto.live.football.tv.fragments.EventsFragment;
import com.dorbeto.live.football.tv.fragments.MoreFragment;
import com.dorbeto.live.football.tv.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
        TestSupport.setOnline(false);
    }

    @Test
    public void offlineStartShowsEventsScreenWithoutProgressDialog() {
        HomeScreen home = launchHome();
        // Fragments are looked up by tag; the tags are Events, Categories and More.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Events") instanceof EventsFragment);
        // The header date comes from AppUtils.getCurrentDate, so the test compares against the
        // same call rather than a fixed string.
        assertEquals(AppUtils.getCurrentDate(), text(home, R.id.currentDate));
        // Offline, the refresh button stays visible so the user can retry.
        assertEquals(View.VISIBLE, home.findViewById(R.id.refreshBtn).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_nav).getVisibility());
        // Any dialog here would mean the app started a load despite being offline.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bottomNavigationOpensChannelsAndMoreAndComesBackToEvents() {
        HomeScreen home = launchHome();
        home.findViewById(R.id.bottombaritem_channels).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Categories") instanceof CategoriesFragment);
        // Each tab is also checked by a view that only its layout has.
        assertNotNull(home.findViewById(R.id.recycler_view_channels));
        home.findViewById(R.id.bottombaritem_more).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("More") instanceof MoreFragment);
        assertNotNull(home.findViewById(R.id.contactUs));
        home.findViewById(R.id.bottombaritem_events).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Events") instanceof EventsFragment);
        assertNotNull(home.findViewById(R.id.currentDate));
    }

    @Test
    public void backOnEventsAsksToExitAndNoKeepsTheApp() {
        HomeScreen home = launchHome();
        // On the Events tab, Back asks before leaving instead of closing at once.
        home.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // Title and message are read from the dialog's decor view by their standard ids.
        assertEquals("Exit", text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("Are you sure you want to exit?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void moreTabContactEntryStartsEmailChooser() {
        HomeScreen home = launchHome();
        home.findViewById(R.id.bottombaritem_more).performClick();
        idle();
        home.findViewById(R.id.contactUs).performClick();
        // The click starts a chooser whose EXTRA_INTENT is the email intent built by
        // AppUtils.sendFeedbackEmail.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
    }
}
