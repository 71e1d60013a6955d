/*
 * Receives the outcome of one location publish. Failures are only logged. Success stores the send
 * time in "timeSend" and hands the numeric coordinate to LocationService.saveOfflineCoordinate,
 * while the text forms appear only in the log.
 */
package com.bratedex.colekbayar.blujek.services;

import android.util.Log;

import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.util.Calendar;

class PublishCallback extends Callback {
    final LocationService locationService;
    final double latitude;
    final double longitude;
    final String latitudeText;
    final String longitudeText;

    /**
     * Parameter order is longitude then latitude, the reverse of the field order, and callers must
     * pass them that way.
     */
    PublishCallback(LocationService service, double longitude, double latitude, String latitudeText, String longitudeText) {
        this.locationService = service;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeText = latitudeText;
        this.longitudeText = longitudeText;
    }

    @Override
    public void errorCallback(String arg0, PubnubError arg1) {
        Log.e("pubnub", arg0 + ": " + arg1);
    }

    @Override
    public void successCallback(String arg0, Object arg1) {
        String timeSend = String.valueOf(Calendar.getInstance().getTimeInMillis());
        PreferenceStore.putString("timeSend", timeSend, locationService);
        locationService.saveOfflineCoordinate(latitude, longitude);
        Log.i("pubnub", arg0 + ": " + arg1.toString());
        Log.i("pubnub", "published:location: " + latitudeText + "," + longitudeText);
    }
}
