/*
 * Location listener for CourierBidActivity that sends a bid approval using a received fix. It
 * posts ContactingServerRunnable2 to the UI thread and passes the refresh flag and the coordinates
 * to sendBidApproval. It stops location updates in the finally block.
 */
package com.bratedex.colekbayar.blujek.views;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.errorreport.logging.ErrorLogger;
import com.bratedex.colekbayar.blujek.controls.LocationTracker;

import org.json.JSONException;

class LocationCallback implements LocationListener {
    final CourierBidActivity activity;
    final boolean refresh;
    final LocationTracker loader;

    LocationCallback(CourierBidActivity activity, boolean refresh, LocationTracker loader) {
        this.activity = activity;
        this.refresh = refresh;
        this.loader = loader;
    }

    @Override
    public void onLocationChanged(final Location location) {
        try {
            activity.runOnUiThread(new ContactingServerRunnable2(this));
            activity.sendBidApproval(refresh, location.getLatitude(), location.getLongitude());
        } catch (NullPointerException | JSONException e) {
            ErrorLogger.log(e.getMessage());
            e.printStackTrace();
            activity.finish();
        } finally {
            loader.stopLocationUpdates();
        }
    }
}
