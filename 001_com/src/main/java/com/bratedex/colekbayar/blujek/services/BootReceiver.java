/*
 * On any broadcast it receives, schedules a repeating wake-up alarm that fires RiderChAlarm every
 * minute starting now, which in turn starts the rider channel and location services.
 */
package com.bratedex.colekbayar.blujek.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    private AlarmManager alarmManager;

    public void scheduleAlarm(Context context) {
        Intent intent = new Intent(context, RiderChAlarm.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent for RiderChAlarm before this one
        // is made.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                1000 * 60, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        scheduleAlarm(context);
    }
}
