/*
 * Receives the outcome of a PubNub publish of one satellite coordinate. On both success and error
 * it parses the stored latitude and longitude strings and hands them to the service's
 * saveOfflineCoordinate. Errors also log the PubNub error string and show a toast via the
 * service's context.
 */
package com.bratedex.colekbayar.tracking;

import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;
import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class SatelliteUploadCallback extends Callback {

	final TrackingServiceSatelitte service;
	final String longitude;
	final String latitude;

	SatelliteUploadCallback(TrackingServiceSatelitte service, String latitude, String longitude) {
		this.service = service;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void errorCallback(String error, PubnubError pe) {
		// Parsing throws NumberFormatException if the constructor received non-numeric strings.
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
