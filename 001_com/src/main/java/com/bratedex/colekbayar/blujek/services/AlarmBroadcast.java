/*
 * Handles a broadcast whose "status" extra picks the action. "starter", in any letter case,
 * restarts RefreshService by stopping and then starting it. Any other value hands the context to
 * TrackingAlarmScheduler.stopRefresh, and a missing extra does nothing.
 */
package com.bratedex.colekbayar.blujek.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratedex.colekbayar.tracking.TrackingAlarmScheduler;

public class AlarmBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TrackingAlarmScheduler locationServiceInstance = new TrackingAlarmScheduler();
        String status = intent.getStringExtra("status");
        if (status != null) {
            if (status.equalsIgnoreCase("starter")) {
                Intent i = new Intent(context, RefreshService.class);
                context.stopService(i);
                context.startService(i);
            } else {
                locationServiceInstance.stopRefresh(context);
            }
        }
    }
}
