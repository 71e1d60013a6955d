/*
 * Broadcast receiver for MainActivity that reads a latitude and longitude from the intent extras,
 * logs them, and moves the user's map marker by removing the old one and adding a new one.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class LocationReceiver extends BroadcastReceiver {
	final MainActivity activity;

	LocationReceiver(MainActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// Missing extras default to 0, so an intent without coordinates places the marker at 0,0.
		double lat = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude", 0);
		Logger
				.log("location", "MainActivity:onReceive:lat,lng:" + lat + ","
						+ longitude);

		// Replace the previous position marker with one at the new location
		if (null != activity.userMarker) {
			activity.userMarker.remove();
		}
		// The new marker is kept in userMarker so that the next broadcast can remove it;
		// activity.map must already exist.
		activity.userMarker = activity.map.addMarker(new MarkerOptions()
				.title(activity.getString(R.string.your_location))
				.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
				.position(new LatLng(lat, longitude)));
	}
}
