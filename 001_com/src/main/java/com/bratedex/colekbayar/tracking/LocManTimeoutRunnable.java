/*
 * Timeout task that TrackingServiceLocMan.startTracking posts. If stopTracking has not removed it
 * within delayTime, it stops the service and logs.
 */
package com.bratedex.colekbayar.tracking;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class LocManTimeoutRunnable implements Runnable {
    final TrackingServiceLocMan service;

    LocManTimeoutRunnable(TrackingServiceLocMan service) {
        this.service = service;
    }

    public void run() {
        service.stopSelf();
        Logger.log("too long to wait for the coordinate. stopped!");
    }
}
