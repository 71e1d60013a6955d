/*
 * Receives the outcome of a PubNub publish of one coordinate. The latitude and longitude are kept
 * as strings so both callbacks can parse them back to doubles and pass them to the service's
 * saveOfflineCoordinate. On error it also logs the PubNub error text and shows a toast through the
 * service's context.
 */
package com.bratedex.colekbayar.tracking;

import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;
import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.utilities.helpers.Logger;

/**
 * Handles the result of uploading a coordinate to the server
 */
class LocManUploadCallback extends Callback {

	final TrackingServiceLocMan service;
	final String longitude;
	final String latitude;

	LocManUploadCallback(TrackingServiceLocMan service, String latitude, String longitude) {
		this.service = service;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void errorCallback(String error, PubnubError pe) {
		// Double.parseDouble throws NumberFormatException on non-numeric text, so the constructor
		// must be given parseable coordinates.
		double latlang = Double.parseDouble(latitude);
		double lang = Double.parseDouble(longitude);
		service.saveOfflineCoordinate(latlang, lang);
		Logger.log("error : " + pe.getErrorString());
		CustomToast.showToast(service.context, "Koneksi terputus, cobalah beberapa saat lagi");
	}

	@Override
	public void successCallback(String channel, Object message) {
		Logger.log("Satelitte done upload coordinate " + latitude + ", " + longitude);
		double latlang = Double.parseDouble(latitude);
		double lang = Double.parseDouble(longitude);
		service.saveOfflineCoordinate(latlang, lang);
	}
}
