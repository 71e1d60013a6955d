/*
 * Receives a location as {latitude, longitude} from the location listeners.
 */
package com.bratedex.colekbayar.blujek.controls;

public interface LocationCallback {
    public void onLocationReceived(double[] loc);
}
