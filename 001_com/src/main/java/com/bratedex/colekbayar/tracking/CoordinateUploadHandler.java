/*
 * Receives the PubNub publish outcome for one coordinate sent by
 * TrackingServiceGoogle.sendCoordinate. On both success and error it stores that coordinate
 * through the service's saveOfflineCoordinate.
 */
package com.bratedex.colekbayar.tracking;

import com.pubnub.api.PubnubError;
import com.bratedex.colekbayar.blujek.controls.CustomToast;
import com.bratedex.colekbayar.utilities.helpers.Logger;

/**
 * Handles the result of publishing a captured coordinate
 */
class CoordinateUploadHandler extends com.pubnub.api.Callback {
    final TrackingServiceGoogle service;
    /**
     * Coordinates are held as strings and parsed back to doubles only when a callback fires.
     */
    final String latitude;
    final String longitude;

    CoordinateUploadHandler(TrackingServiceGoogle service, String latitude,
                            String longitude) {
        this.service = service;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Besides saving and logging, warns the user with a toast on the service's context.
     */
    @Override
    public void errorCallback(String channel, PubnubError error) {
        service.saveOfflineCoordinate(Double.parseDouble(latitude),
                                      Double.parseDouble(longitude));
        Logger.log("error : " + error.getErrorString());
        CustomToast.showToast(service.context,
                              "Koneksi terputus, cobalah beberapa saat lagi");
    }

    /**
     * Success saves as well, so both outcomes write the same values.
     */
    @Override
    public void successCallback(String channel, Object message) {
        Logger.log("Satelitte done upload coordinate " + latitude + ", " +
                           longitude);
        service.saveOfflineCoordinate(Double.parseDouble(latitude),
                                      Double.parseDouble(longitude));
    }
}
