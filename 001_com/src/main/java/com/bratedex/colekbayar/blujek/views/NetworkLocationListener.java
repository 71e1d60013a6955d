/*
 * Receives network-provider location fixes for the map fragment, on the same path as the GPS
 * listener. Each fix replaces the fragment's origin point, and a driving route is requested
 * between the fragment's destination and route points with a NetworkRouteCallback registered to
 * draw it. The map is kept here so that callback can draw on it. Provider enable, disable and
 * status events are only logged.
 */
package com.bratedex.colekbayar.blujek.views;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class NetworkLocationListener implements LocationListener {

    final GoogleMapFragment fragment;
    final GoogleMap map;

    NetworkLocationListener(GoogleMapFragment fragment, GoogleMap map) {
        this.fragment = fragment;
        this.map = map;
    }

    public void onLocationChanged(Location location) {
        Logger.log(String.format("GoogleMapFragment Network lat: %f lon: %f acc: %f provider: %s", location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getProvider()));
        // Any exception thrown in this block is caught and the fix is dropped without further
        // action.
        try {
            // Latitude at index 0 and longitude at index 1, the order LatLng expects.
            double[] gps = {location.getLatitude(), location
                    .getLongitude()};
            fragment.originPoint = new LatLng(gps[0], gps[1]);
            // The listener is swapped on every fix, and the fetcher enabled before the request is
            // sent.
            fragment.routeFetcher.setDirectionsListener(new NetworkRouteCallback(this));
            fragment.routeFetcher.setEnabled(true);
            // The request goes from destinationPoint to routePoint; originPoint only positions the
            // rider marker and the camera afterwards.
            fragment.routeFetcher.requestRoute(fragment.destinationPoint, fragment.routePoint, "driving");
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    public void onProviderDisabled(String provider) {
        Logger.log(String.format("GoogleMapFragment Network onProviderDisabled: %s", provider));
    }

    public void onProviderEnabled(String provider) {
        Logger.log(String.format("GoogleMapFragment Network onProviderEnabled: %s", provider));
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.log(String.format("GoogleMapFragment Network onStatusChanged: %s status: %d", provider, status));

    }
}
