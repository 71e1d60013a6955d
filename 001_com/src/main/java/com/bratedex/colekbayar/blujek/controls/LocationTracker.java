package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;

public class LocationTracker implements com.google.android.gms.common.api.r {
	private com.google.android.gms.common.api.p apiClient;

	private LocationRequest locationRequest;
	private com.google.android.gms.location.g locationListener;

	public LocationTracker() {
	}

	/**
	 * Does nothing until startTracking has created apiClient.
	 */
	public void stopLocationUpdates() {
		if (apiClient != null) {
			com.google.android.gms.location.i.b.a(this.apiClient, this.locationListener);
		}
	}

	@Override
	public void a(int arg0) {

	}

	public void startTracking(Context context, com.google.android.gms.location.g listener, com.google.android.gms.common.api.t failListener) {
		this.locationListener = listener;
		this.apiClient = new com.google.android.gms.common.api.q(context).a(this).a(failListener).a(com.google.android.gms.location.i.a).b();

		// a(Bundle) passes locationRequest and locationListener on, so both are set here before
		// apiClient.b() runs.
		locationRequest = new LocationRequest();
		locationRequest.a(5000L);
		locationRequest.b(2000L);
		locationRequest.a(100);

		if (apiClient != null) {
			apiClient.b();
		}
	}

	@Override
	public void a(Bundle connectionHint) {
		com.google.android.gms.location.i.b.a(apiClient, locationRequest, this.locationListener);
	}
}
