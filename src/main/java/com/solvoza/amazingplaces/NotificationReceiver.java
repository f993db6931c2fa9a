/*
 * Handles each alarm broadcast. It draws one stored place at random, records its id in the shared
 * settings so the list marks that place new, then posts a notification whose tap opens the main
 * screen. With no stored place it does nothing.
 */
package com.solvoza.amazingplaces;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solvoza.amazingplaces.data.quoteMaster;

/**
 * Fired by the daily alarms: picks a random place, marks it new in the list
 * ("quoteidforNewFlag") and posts a notification that opens the main screen.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "places";

    @Override
    public void onReceive(Context context, Intent intent) {
        quoteMaster q = quoteMaster.getRandomQuote();
        // An empty table gives null, so the new-flag and the notifications stay as they were.
        if (q == null) {
            return;
        }
        // commit writes synchronously, so the id is saved before the notification can be tapped.
        MyApplication.mysettings.edit().putInt("quoteidforNewFlag", q.getId()).commit();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainDrawerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.txt_notification))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
