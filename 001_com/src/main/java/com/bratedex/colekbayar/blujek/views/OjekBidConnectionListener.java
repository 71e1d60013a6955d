/*
 * Handles a failed Google Play services client connection for OjekBidActivity by logging a fixed
 * message under the "pubnub" tag; the ConnectionResult is never examined.
 */
package com.bratedex.colekbayar.blujek.views;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

class OjekBidConnectionListener implements
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
	final OjekBidActivity activity;

	OjekBidConnectionListener(OjekBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		String error = "JSONExceptiontion Location Not Found!";
		Log.e("pubnub", error);
	}
}
