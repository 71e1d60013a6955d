/*
 * Handles events of the rider channel subscription made by RiderChTask. Connection events and
 * errors are only logged. Each message alerts the rider and is passed to the service's
 * BiddingMessageDispatcher on the main thread.
 */
package com.bratedex.colekbayar.blujek.services;

import android.os.Handler;
import android.os.Looper;

import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RiderChCallback extends Callback {
    final RiderChService riderService;

    RiderChCallback(RiderChService riderService) {
        this.riderService = riderService;
    }

    @Override
    public void errorCallback(String arg0, PubnubError arg1) {
        Logger.log("pubnub", "errorCallback" + arg1.getErrorString());
    }

    @Override
    public void successCallback(String channel, final Object message) {
        // PubNub calls back on its own thread: the message is handled on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
        try {
            Logger.log("pubnub", "successCallback:" + message.toString());
            // The message must arrive as a String holding a JSON object.
            String msg = (String) message;
            // The alert runs before parsing, so a message that is not valid JSON still vibrates
            // and notifies before the JSONException is caught.
            riderService.notifyRider();
            riderService.riderDataHandler.dispatch(riderService, new JSONObject(msg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }});
    }

    @Override
    public void connectCallback(String arg0, Object arg1) {
        Logger.log("pubnub", "connectCallback" + arg1.toString());
    }

    @Override
    public void disconnectCallback(String arg0, Object arg1) {
        Logger.log("pubnub", "disconnectCallback" + arg1.toString());
    }

    @Override
    public void reconnectCallback(String arg0, Object arg1) {
        Logger.log("pubnub", "disconnectCallback" + arg1.toString());
    }
}
