/*
 * Robolectric tests of notification scheduling. They cover the settings screen, the schedule
 * editor that appends times to the comma-ended "scheduletext", the daily alarms set for each
 * stored time plus the 09:00 default, and the alarm's notification and New mark. Alarms are read
 * back from the shadow AlarmManager, so the tests see what SettingActivity.schedule registered.
 */
package com.solvoza.amazingplaces;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String scheduleText() {
        return MyApplication.mysettings.getString("scheduletext", "");
    }

    private static void clickSetting(SettingActivity settings, int position) {
        // Idling first lets the preference list fill before a row is clicked by position.
        shadowOf(Looper.getMainLooper()).idle();
        settings.getListView().performItemClick(null, position, 0);
    }

    private static void pickTime(View add, int hour, int minute, int button) {
        add.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The picker is the latest dialog the add view opened. Its time is set directly, then OK
        // or Cancel is pressed.
        picker.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsTurnTheDarkThemeOffAndOpenTheSchedules() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Row 0 is the dark-theme switch; clicking it turns the dark theme off, so a fresh main
        // screen uses a light theme.
        clickSetting(settings, 0);
        assertTrue(MainDrawerActivityTest.mainScreenIsLight());

        clickSetting(settings, 1);
        assertEquals(ManageSchedulesActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schedulesScreenListsAddsAndCloses() {
        // Stored times end in a comma, so each new time is appended as "HH:MM,".
        MyApplication.mysettings.edit().putString("scheduletext", "07:30,").commit();
        ManageSchedulesActivity screen = Robolectric.setupActivity(ManageSchedulesActivity.class);
        View add = screen.findViewById(R.id.txtAddNewNote);
        pickTime(add, 10, 0, DialogInterface.BUTTON_NEGATIVE);
        // Cancel must leave the stored text unchanged.
        assertEquals("07:30,", scheduleText());

        pickTime(add, 9, 5, DialogInterface.BUTTON_POSITIVE);
        assertEquals("07:30,09:05,", scheduleText());
        RecyclerView list = screen.findViewById(R.id.viewNoteList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("09:05", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // The test expects one alarm per stored time here; their distinct request codes 1 and 2
        // keep them apart.
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainScreenSetsADailyAlarmForEachStoredTimeAndTheDefault() {
        MyApplication.mysettings.edit().putString("scheduletext", "07:30,21:15,").commit();
        Robolectric.setupActivity(MainDrawerActivity.class);
        Set<String> times = new HashSet<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Every alarm repeats daily, as schedule sets with INTERVAL_DAY.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            // Trigger times are formatted in the default zone, the same one Calendar used to build
            // them, so only hour and minute are compared.
            times.add(format.format(new Date(alarm.triggerAtTime)));
        }
        // Three distinct times: request code 0 for the 09:00 default and codes 1 and 2 for the
        // stored ones, so no alarm replaced another.
        assertEquals(Set.of("07:30", "21:15", "09:00"), times);
    }

    @Test
    public void alarmPostsANotificationThatOpensTheMainScreenWhereThePlaceIsNew() throws Exception {
        // One minute ahead makes this entry the newest, so it is row 0 on the main screen.
        PlacesTest.addPlace("file:///none.png", 1);
        SettingActivity.scheduleDefaultNotification(app);
        // Sending the alarm's PendingIntent delivers the broadcast to NotificationReceiver, as the
        // real alarm would.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(MainDrawerActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        MainDrawerActivity activity = Robolectric.setupActivity(MainDrawerActivity.class);
        // The test expects the receiver to have picked the added entry, so only the first row
        // shows New.
        assertEquals(View.VISIBLE, PlacesTest.row(activity, 0).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, PlacesTest.row(activity, 1).findViewById(R.id.txtNew).getVisibility());
    }
}
