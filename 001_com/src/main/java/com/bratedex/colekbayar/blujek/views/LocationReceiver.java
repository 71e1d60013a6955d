package com.bratedex.colekbayar.blujek.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.logging.AppLogger;

class LocationReceiver extends BroadcastReceiver {
	final MainActivity activity;

	LocationReceiver(MainActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// Missing extras default to 0, which places the marker at latitude 0, longitude 0.
		double lat = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude", 0);
		AppLogger
				.debug("location", "MainActivity:onReceive:lat,lng:" + lat + ","
						+ longitude);

		// Replace the previous position marker with one at the new location
		if (null != activity.locationMarker) {
			activity.locationMarker.a();
		}
		// The new marker is kept on the activity so the next broadcast can remove it.
		activity.locationMarker = activity.map.a(new MarkerOptions()
				.a(activity.getString(R.string.your_location))
				.a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_map_marker))
				.a(new LatLng(lat, longitude)));
	}
}
