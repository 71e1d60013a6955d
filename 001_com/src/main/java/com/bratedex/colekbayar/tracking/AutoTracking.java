/*
 * Broadcast receiver that starts or stops the tracking alarms based on the intent's status extra,
 * creating a new TrackingAlarmScheduler for each broadcast.
 */
package com.bratedex.colekbayar.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class AutoTracking extends BroadcastReceiver {

    String lastStatus = "";

    public AutoTracking() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        TrackingAlarmScheduler alarmScheduler = new TrackingAlarmScheduler();

        String status = intent.getStringExtra("status");

        // Without a status extra the broadcast is ignored. Any other value, or a signed-out user,
        // stops tracking.
        if (status != null) {
            if (status.equalsIgnoreCase("starter")  && (PreferenceStore.getPreference("isSignIn",context).equalsIgnoreCase("true"))) {
                alarmScheduler.startTracking(context);
            } else {
                alarmScheduler.stopTracking(context);
            }
        }
    }

}
