/*
 * Location callback for OjekBidActivity. On a fix, it shows a contacting-server message and sends
 * the approval with the fix's coordinates, passing refreshOnFix through unchanged. Location
 * updates are stopped after the first fix, whatever the outcome.
 */
package com.bratedex.colekbayar.blujek.views;

import android.location.Location;

import org.json.JSONException;

import com.bratedex.colekbayar.blujek.controls.LocationTracker;

class OjekBidLocationListener implements com.google.android.gms.location.LocationListener {
	final OjekBidActivity activity;
	final boolean refreshOnFix;
	final LocationTracker loader;

	OjekBidLocationListener(OjekBidActivity activity, boolean refreshOnFix,
                            LocationTracker loader) {
		this.activity = activity;
		this.refreshOnFix = refreshOnFix;
		this.loader = loader;
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			// The progress text is set on the UI thread.
			activity.runOnUiThread(new ShowContactingRunnable(this));
			activity.sendApproval(refreshOnFix, location.getLatitude(),
					location.getLongitude());
		} catch (JSONException | NullPointerException e) {
			com.errorreport.logging.ErrorLogger.log(e.getMessage());
			e.printStackTrace();
			activity.finish();
		} finally {
			loader.stopLocationUpdates();
		}
	}
}
