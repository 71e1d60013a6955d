/*
 * Alarm target that starts RiderChService and LocationService on each firing, so both get a new
 * onStartCommand call.
 */
package com.bratedex.colekbayar.blujek.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RiderChAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, RiderChService.class));
        context.startService(new Intent(context, LocationService.class));
    }
}
