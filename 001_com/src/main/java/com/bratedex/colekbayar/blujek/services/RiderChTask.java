/*
 * Runs the subscribe call for RiderChService on a background thread, using the channel name passed
 * to execute and the service's client and callback; any exception is printed and the task ends.
 */
package com.bratedex.colekbayar.blujek.services;

import android.os.AsyncTask;

class RiderChTask extends AsyncTask<String, Void, Void> {
    final RiderChService riderService;

    RiderChTask(RiderChService riderService) {
        this.riderService = riderService;
    }

    @Override
    protected Void doInBackground(String... params) {
        Void v = null;
        try {
            // Subscribe to the rider channel
            riderService.pubnubClient.subscribe(params[0], riderService.pubnubCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
