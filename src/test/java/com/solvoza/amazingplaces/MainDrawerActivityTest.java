/*
 * Robolectric tests of the main screen: its default theme, back handling with the drawer, the
 * community link, the storage-permission dialogs and how launch extras reach the list fragment.
 * Each test starts a fresh activity. SchedulesTest reuses mainScreenIsLight to check the theme
 * after a setting changes.
 */
package com.solvoza.amazingplaces;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerActivityTest {

    /** Starts the main screen and tells whether its theme is a light one. */
    static boolean mainScreenIsLight() {
        TypedValue light = new TypedValue();
        Robolectric.setupActivity(MainDrawerActivity.class).getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // isLightTheme resolves to nonzero data for a light theme and to zero otherwise.
        return light.data != 0;
    }

    @Test
    public void startsInTheDarkThemeByDefault() {
        assertFalse(mainScreenIsLight());
    }

    @Test
    public void backClosesAnOpenDrawerAndOtherwiseLeaves() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // Back starts an animated close. Running a second's worth of queued main-thread work lets
        // the animation's callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what a drawn frame would do: the closing slide ends
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back only closed the drawer, so the activity must still be running.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With the drawer closed, back falls through to the default behaviour and finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joinCommunityOpensItsUrl() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        activity.findViewById(R.id.viewJoinGPlus).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The clicked view must lead to Utilities.launchURL with the community address.
        assertEquals("https://community.example/join", intent.getDataString());
    }

    @Test
    public void storagePermissionIsAskedFromTheMessageAndTheMessageComesBackOnDenial() {
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        activity.askAllPermission();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = activity.getString(R.string.txt_storage_permisson);
        assertEquals(message, ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        // No system request yet: the explanatory dialog comes first, and only its OK asks for the
        // permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Feeding a denial back through the result callback must bring up a fresh dialog with the
        // same text.
        activity.onRequestPermissionsResult(MainDrawerActivity.REQUEST_CODE_ASK_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(asked, again);
        assertTrue(again.isShowing());
        assertEquals(message, ((TextView) again.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void launchExtrasBecomeTheListsArguments() {
        Intent launch = new Intent().putExtra("category", "famous");
        // The test expects the activity to add the list fragment under the class's toString as its
        // tag.
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class, launch).setup().get();
        QuoteListFragment list = (QuoteListFragment) activity.getFragmentManager()
                .findFragmentByTag(QuoteListFragment.class.toString());
        assertEquals("famous", list.getArguments().getString("category"));
    }
}
