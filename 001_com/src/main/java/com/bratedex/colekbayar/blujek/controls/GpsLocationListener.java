/*
 * Receives the single fine-accuracy update that LocationHelper.requestGpsLocation asks for. It
 * hands the coordinates to the helper's callback as a two-element array, latitude first and
 * longitude second. If reading them throws, it uses the latest coordinate stored in the helper's
 * OrderDatabase instead. The provider status methods only log.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class GpsLocationListener implements LocationListener {

    final LocationHelper locationHelper;

    GpsLocationListener(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.log(String.format("GetCoordinate GPS onProviderDisabled: %s", provider));
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.log(String.format("GetCoordinate GPS lat: %f lon: %f acc: %f provider: %s", location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getProvider()));

        double[] loc = new double[2];
        Notification2 notification;
        try{
            loc[0] = location.getLatitude();
            loc[1] = location.getLongitude();
        } catch (NullPointerException e) {
            // fall back to the last stored coordinate
            notification = locationHelper.locationCache.getLatestCoordinate();
            loc[0] = Double.parseDouble(notification.getTimedate());
            loc[1] = Double.parseDouble(notification.getMessage());

        } catch (Exception e) {
            notification = locationHelper.locationCache.getLatestCoordinate();
            loc[0] = Double.parseDouble(notification.getTimedate());
            loc[1] = Double.parseDouble(notification.getMessage());
        }
        // Both paths reach this call, so the callback runs once for each delivered update.
        locationHelper.callback.onLocationReceived(loc);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.log(String.format("GetCoordinate GPS onProviderEnabled: %s", provider));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.log(String.format("GetCoordinate GPS onStatusChanged: %s status: %d", provider, status));
    }

}
