/*
 * After boot completes, restarts the tracking alarms when the stored statusTracking preference
 * equals true. Every other broadcast is ignored.
 */
package com.bratedex.colekbayar.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class BootStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        TrackingAlarmScheduler alarmScheduler = new TrackingAlarmScheduler();

        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")
                && PreferenceStore.getPreference("statusTracking", context).equals("true")) {

            // Any existing schedule is stopped first and then started anew.
            alarmScheduler.stopTracking(context);
            alarmScheduler.startTracking(context);

        }

    }

}
