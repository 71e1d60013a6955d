/*
 * Runnable that stops the given satellite tracking service when it runs, then logs that the wait
 * for a coordinate took too long.
 */
package com.bratedex.colekbayar.tracking;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class SatelliteTimeoutTask implements Runnable {

	final TrackingServiceSatelitte service;

	SatelliteTimeoutTask(TrackingServiceSatelitte service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.stopSelf();
		Logger.log("too long to wait for the coordinate. stopped!");
	}
}
