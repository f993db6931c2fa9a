package com.solvoza.amazingplaces;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.Calendar;

/**
 * The settings screen ("Dark theme", "Notification times"), and the daily alarms that fire
 * NotificationReceiver.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    /** The "HH:MM" times stored in "scheduletext", in stored order. */
    static String[] scheduleTimes() {
        String scheduleText = MyApplication.mysettings.getString("scheduletext", "");
        return scheduleText.isEmpty() ? new String[0] : scheduleText.split(",");
    }

    /** The alarm at the default time, 09:00, under request code 0. */
    public static void scheduleDefaultNotification(Context context) {
        schedule(context, 0, 9, 0);
    }

    /** An alarm for each stored time; the n-th time has request code n, so none replaces another. */
    public static void scheduleAllNotification(Context context) {
        String[] times = scheduleTimes();
        for (int i = 0; i < times.length; i++) {
            String[] hourMinute = times[i].split(":");
            schedule(context, i + 1, Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1]));
        }
    }

    /** Repeats daily from the next time the clock shows hour:minute. */
    private static void schedule(Context context, int requestCode, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        PendingIntent operation = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
    }
}
