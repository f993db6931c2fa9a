/*
 * Robolectric tests of the marketing features reached from the main screen: the drawer and
 * options-menu items, the about screen and the start-count prompts. Each check pops the next
 * started intent from the activity's shadow and compares its action, data or target class. Share
 * checks first unwrap the chooser.
 */
package com.solvoza.amazingplaces;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvoza.amazingplaces.marketing.aboutAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketingTest {
    /**
     * The store link that shareApp appends, carrying this app's package id.
     */
    private static final String SHARE_LINK = "https://play.google.com/store/apps/details?id=com.solvoza.amazingplaces";

    private static Intent next(Activity activity) {
        // Pops the oldest started intent not yet taken, so each call matches the action just
        // before it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertShares(Intent chooser) {
        // The chooser carries the actual send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end is compared, because the leading text comes from a string resource.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(SHARE_LINK));
    }

    @Test
    public void drawerAndMenuItemsStartWhatTheyName() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_setting));
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        assertShares(next(activity));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_send));
        Intent mail = next(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:suggestions@example.com", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Places"));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_moreapps));
        // More apps searches the store by the publisher-name resource.
        assertEquals("market://search?q=pub:Solvoza", next(activity).getDataString());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_about));
        assertEquals(aboutAppActivity.class.getName(), next(activity).getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_suggest);
        assertEquals(aboutAppActivity.class.getName(), next(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_moreapps);
        assertEquals("market://search?q=pub:Solvoza", next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertShares(next(activity));
    }

    @Test
    public void aboutShowsTheLabelAndVersion() {
        aboutAppActivity about = Robolectric.setupActivity(aboutAppActivity.class);
        ViewGroup content = about.findViewById(android.R.id.content);
        // The label and version of the test build, joined by the single space that
        // aboutAppActivity inserts.
        assertEquals("Places 1.0", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void eachPromptShowsOnceAtItsStartAndItsOkStartsItsIntent() {
        // Preferences persist across the nine starts inside this test, so the prompt counters
        // carry over from one start to the next.
        for (int start = 1; start <= 9; start++) {
            Dialog before = ShadowDialog.getLatestDialog();
            MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
            Dialog shown = ShadowDialog.getLatestDialog();
            // A prompt counts as shown only when the latest dialog changes. Starts 3, 5 and 7
            // match the community, rating and sharing thresholds, and no two thresholds coincide,
            // so each of those starts shows one prompt.
            assertEquals("start " + start, start == 3 || start == 5 || start == 7, shown != before);
            if (shown == before) {
                continue;
            }
            ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the click's handler run, so the intent has been started before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = next(activity);
            if (start == 3) {
                assertEquals("https://community.example/join", intent.getDataString());
            } else if (start == 5) {
                assertEquals("market://details?id=com.solvoza.amazingplaces", intent.getDataString());
            } else {
                assertShares(intent);
            }
        }
    }
}
