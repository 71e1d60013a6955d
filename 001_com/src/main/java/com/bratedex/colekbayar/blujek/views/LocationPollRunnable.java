/*
 * Periodic task for the map fragment that schedules the fragment's location poller again five
 * seconds ahead, then reinitializes the map.
 */
package com.bratedex.colekbayar.blujek.views;

class LocationPollRunnable implements Runnable {

    final GoogleMapFragment fragment;

    LocationPollRunnable(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.postDelayed(fragment.locationPoller, 5000);
        fragment.initMap();
    }
}
