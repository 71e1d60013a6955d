package com.bratedex.colekbayar.blujek.services;

import com.b.a.f;
import com.b.a.y;
import com.bratedex.colekbayar.utilities.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles messages on the rider channel.
 */
class RiderChCallback extends f {
    final RiderChService riderService;

    RiderChCallback(RiderChService riderService) {
        this.riderService = riderService;
    }

    @Override
    public void a(String arg0, y arg1) {
        AppLogger.error("pubnub", "errorCallback" + arg1.a());
    }

    @Override
    public void a(String channel, Object message) {
        try {
            AppLogger.debug("pubnub", "successCallback:" + message.toString());
            // Expects a String message. A non-String message throws ClassCastException, which this
            // catch does not handle.
            String msg = (String) message;
            // The rider is notified before parsing, so a message that is not valid JSON still
            // vibrates and shows a notification.
            riderService.notifyRider();
            riderService.riderDataHandler.dispatch(riderService, new JSONObject(msg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(String arg0, Object arg1) {
        AppLogger.debug("pubnub", "connectCallback" + arg1.toString());
    }

    @Override
    public void d(String arg0, Object arg1) {
        AppLogger.error("pubnub", "disconnectCallback" + arg1.toString());
    }

    @Override
    public void e(String arg0, Object arg1) {
        AppLogger.error("pubnub", "disconnectCallback" + arg1.toString());
    }
}
