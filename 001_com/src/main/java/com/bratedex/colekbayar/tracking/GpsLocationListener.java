/*
 * LocationListener for the single fine-accuracy GPS request that
 * TrackingServiceLocMan.startTracking makes. Each fix is logged. It is then passed to the
 * service's sendLocation only if more than sendInterval has passed since the time stored under
 * timeSend, which is overwritten first. The provider callbacks only log.
 */
package com.bratedex.colekbayar.tracking;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

class GpsLocationListener implements LocationListener {
    final TrackingServiceLocMan service;

    GpsLocationListener(TrackingServiceLocMan service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.log(String.format("TrackingServiceLocMan GPS lat: %f lon: %f " +
                                         "acc: %f provider: %s",
                                 location.getLatitude(),
                                 location.getLongitude(),
                                 location.getAccuracy(),
                                 location.getProvider()
        ));

        try {
            Calendar c = Calendar.getInstance();
            // Example: with sendInterval 120000 and a stored timeSend of 1000000, a fix at 1130000
            // is 130000 later and is sent, while one at 1100000 is dropped. An empty timeSend
            // reads as 0, so the first fix always passes.
            long timestamp = c.getTimeInMillis();

            if (timestamp - service.getLastSendTime()
                    > service.sendInterval) {
                String timeSend = String.valueOf(timestamp);

                // The time is saved before sending, so a send that fails or is stored offline
                // still restarts the interval.
                PreferenceStore.setPreference("timeSend", timeSend,
                                              service.context);

                // Any exception from sending, including JSONException, is swallowed by the catches
                // below.
                service.sendLocation(location.getLatitude(),
                                     location.getLongitude()
                );
            }
        } catch (NullPointerException e) {
            // just ignore
        } catch (Exception e) {
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.log(String.format("TrackingServiceLocMan GPS onProviderDisabled:" +
                                         " %s",
                                 provider
        ));
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.log(String.format("TrackingServiceLocMan GPS onProviderEnabled:" +
                                         " %s",
                                 provider
        ));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.log(String.format("TrackingServiceLocMan GPS onStatusChanged: " +
                                         "%s status: %d",
                                 provider, status
        ));
    }
}
