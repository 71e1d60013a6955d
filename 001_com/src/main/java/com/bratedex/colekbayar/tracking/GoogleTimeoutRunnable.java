/*
 * Timeout task that TrackingServiceGoogle.startTimer posts after delayTime. Unless stopTracking
 * removes it first, it stops the service and logs.
 */
package com.bratedex.colekbayar.tracking;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class GoogleTimeoutRunnable implements Runnable {

    final TrackingServiceGoogle service;

    GoogleTimeoutRunnable(TrackingServiceGoogle service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();

        Logger.log("too long to wait for the coordinate. stopped!");
    }
}
