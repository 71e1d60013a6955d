/*
 * Requests one location update at a time, either coarse or fine, and delivers it through the
 * LocationCallback it passes to the listeners it creates. Those listeners fall back to the latest
 * coordinate in locationCache when reading a location fails. Each request first sends GPS extra
 * commands to clear assistance data and to force fresh XTRA and time injection.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;

import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.utilities.helpers.Logger;

public class LocationHelper {

    private Context context;
    LocationCallback callback;

    OrderDatabase locationCache;

    public LocationHelper(Context context, LocationCallback callback) {
        Logger.setEnabled(false);
        this.context = context;
        this.callback = callback;
        locationCache = new OrderDatabase(context);
    }

    public void requestNetworkLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);

        Bundle bundle = new Bundle();
        lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
        lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);

        // When the provider is disabled, nothing is requested, so the callback is never called for
        // this request.
        if(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setSpeedRequired(true);
            // The criteria choose the provider. A null looper makes the update arrive on the
            // calling thread's looper, so this must run on a thread that has one.
            lm.requestSingleUpdate(criteria, new NetworkLocationListener(this), null);
        }
    }

    public void requestGpsLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);

        Bundle bundle = new Bundle();
        lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
        lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);

        // When the GPS provider is disabled, nothing is requested and the callback never fires.
        if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setSpeedRequired(true);
            // The criteria choose the provider. A null looper makes the update arrive on the
            // calling thread's looper, so this needs a thread that has one.
            lm.requestSingleUpdate(criteria, new GpsLocationListener(this), null);
        }
    }

}
