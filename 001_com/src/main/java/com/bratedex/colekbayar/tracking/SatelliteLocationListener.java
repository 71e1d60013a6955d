/*
 * Listens to GPS status and location updates for a TrackingServiceSatelitte and writes the results
 * straight into that service's fields: fix flags, total and in-fix satellite counts, a rolling
 * average accuracy, and the latest latitude and longitude. Each location update may trigger a
 * send. If more than the service's sendInterval has passed since getLastSendTime, it saves the
 * current time under "timeSend" and calls sendLocation. Whether or not it sent, it then calls the
 * service's stopTracking.
 */
package com.bratedex.colekbayar.tracking;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class SatelliteLocationListener implements GpsStatus.Listener, LocationListener {

	final TrackingServiceSatelitte service;
	/**
	 * Timestamp of the last location fix from Location.getTime, in milliseconds; compared with the
	 * wall clock to judge whether GPS is active.
	 */
	private long lastFixTime;
	/**
	 * The most recent accuracies, at most ten, averaged into service.accuracy.
	 */
	private List<Float> accuracyWindow;

	protected SatelliteLocationListener(TrackingServiceSatelitte service) {
		this.service = service;
		this.lastFixTime = 0;
		this.accuracyWindow = new LinkedList<Float>();
	}

	private void updateAverageAccuracy(float latestAccuracy) {
		accuracyWindow.add(latestAccuracy);

		// Caps the window at ten values. For example, ten readings of 5 plus a new 16 drops the
		// oldest 5, giving 61 / 10 = 6.1.
		if (accuracyWindow.size() > 10) {
			accuracyWindow.remove(0);
		}

		float sum = 0;
		for (float item : accuracyWindow) {
			sum += item;
		}

		// The size is at least one here because a value was just added, so this never divides by
		// zero.
		service.accuracy = sum / accuracyWindow.size();
	}
	@Override
	public void onGpsStatusChanged(int event) {
		if (service.locationManager != null) {
			GpsStatus status = service.locationManager.getGpsStatus(null);

			switch (event) {
				case GpsStatus.GPS_EVENT_STARTED:
					service.gpsFixed = true;
					service.gpsActive = false;
					break;
				case GpsStatus.GPS_EVENT_STOPPED:
					service.gpsFixed = false;
					service.gpsActive = false;
					break;
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					service.gpsFixed = true;
					service.gpsActive = true;
					break;
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					service.gpsFixed = true;
					// Active only if the last fix is under one second old; before any fix,
					// lastFixTime is 0, so this is false.
					service.gpsActive = (System.currentTimeMillis() - this.lastFixTime) < 1000;
					break;
				default:
					// Unknown events return early and leave the satellite counts untouched.
					Logger.log("unknown GpsStatus event type. " + event);
					return;
			}

			int satellites = 0;
			int satellitesFix = 0;

			Iterator<GpsSatellite> it = status.getSatellites().iterator();
			for (; it.hasNext(); ) {
				GpsSatellite sat = it.next();

				satellites++;
				if (sat.usedInFix()) {
					satellitesFix++;
				}
			}

			service.satelliteCount = satellites;
			service.fixedSatellites = satellitesFix;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		this.lastFixTime = location.getTime();
		service.latitude = location.getLatitude();
		service.longitude = location.getLongitude();
		Logger.log(String.format("Satelitte lat: %f lon: %f acc: %f provider: %s",
				location.getLatitude(),
				location.getLongitude(),
				location.getAccuracy(),
				location.getProvider()));
		if (location.hasAccuracy()) {
			updateAverageAccuracy(location.getAccuracy());
		}

		long currentTime = Calendar.getInstance().getTimeInMillis();
		long lastTime = service.getLastSendTime();
		long diff = currentTime - lastTime;
		boolean canRecord = (diff > service.sendInterval);

		if (canRecord) {
			//update last send time
			PreferenceStore.save("timeSend", String.valueOf(currentTime), service.context);
			try {
				service.sendLocation(service.latitude, service.longitude);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		service.stopTracking();
	}

	@Override
	public void onProviderDisabled(String provider) {
		Logger.log(String.format("Satelitte onProviderDisabled: %s", provider));
		CustomToast.showToast(service.context, "GPS tidak tersedia");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Logger.log(String.format("Satelitte onProviderEnabled: %s", provider));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Logger.log(String.format("Satelitte onStatusChanged: %s status: %d", provider, status));
	}
}
