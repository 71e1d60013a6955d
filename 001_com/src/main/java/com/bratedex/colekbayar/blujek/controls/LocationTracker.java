/*
 * Requests high-accuracy fused location updates through a Google Play services client.
 * startTracking ends any earlier session, then builds and connects a new client. onConnected then
 * registers the stored listener with the stored request. stopLocationUpdates unregisters the
 * listener while connected and then disconnects.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks {
	private GoogleApiClient apiClient;

	private LocationRequest locationRequest;
	private LocationListener locationListener;

	public LocationTracker() {
	}

	/**
	 * Does nothing before the first startTracking, since apiClient is still null. It removes
	 * updates only while the client is connected, but it disconnects in either case.
	 */
	public void stopLocationUpdates() {
		if (apiClient != null) {
			if (apiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this.locationListener);
			}
			apiClient.disconnect();
		}
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	public void startTracking(Context context, LocationListener listener, GoogleApiClient.OnConnectionFailedListener failListener) {
		// Stopping first ends the previous client's updates before the client and listener fields
		// are replaced.
		stopLocationUpdates();
		this.locationListener = listener;
		this.apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(failListener).addApi(LocationServices.API).build();

		// onConnected(Bundle) passes locationRequest and locationListener on, so both are set here
		// before apiClient.connect() runs.
		locationRequest = new LocationRequest();
		// Updates are wanted every 5000 ms but may arrive as often as every 2000 ms.
		locationRequest.setInterval(5000L);
		locationRequest.setFastestInterval(2000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		if (apiClient != null) {
			apiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this.locationListener);
	}
}
