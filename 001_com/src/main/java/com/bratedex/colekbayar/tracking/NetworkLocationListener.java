/*
 * LocationListener for the coarse request that TrackingServiceLocMan.startTracking makes when GPS
 * is off but the device is online. It logs each fix and forwards it to sendLocation only when the
 * current time is more than sendInterval past the timeSend preference. The provider callbacks just
 * log.
 */
package com.bratedex.colekbayar.tracking;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

class NetworkLocationListener implements LocationListener {
    final TrackingServiceLocMan service;

    NetworkLocationListener(TrackingServiceLocMan service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.log(String.format("TrackingServiceLocMan Network lat: %f lon: " +
                                         "%f acc: %f provider: %s",
                                 location.getLatitude(),
                                 location.getLongitude(),
                                 location.getAccuracy(),
                                 location.getProvider()
        ));

        try {
            Calendar c = Calendar.getInstance();
            // Wall-clock milliseconds. With the default 120000 interval, a fix arriving 90000 ms
            // after the last stored send is skipped, and one arriving 121000 ms after is sent.
            long timestamp = c.getTimeInMillis();

            // send the captured location
            if (timestamp - service.getLastSendTime()
                    > service.sendInterval) {
                String timeSend = String.valueOf(timestamp);

                // Every tracking service in this package reads the same timeSend key. Storing it
                // before the send therefore gates their next sends too, even if this send fails.
                PreferenceStore.setPreference("timeSend", timeSend,
                                              service.context);

                // A JSONException or runtime error from sending ends in the empty catches below,
                // with timeSend already updated.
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
        Logger.log(String.format("TrackingServiceLocMan Network " +
                                         "onProviderDisabled: %s",
                                 provider
        ));
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.log(String.format("TrackingServiceLocMan Network " +
                                         "onProviderEnabled: %s",
                                 provider
        ));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.log(String.format("TrackingServiceLocMan Network " +
                                         "onStatusChanged: %s status: %d",
                                 provider, status
        ));
    }
}
