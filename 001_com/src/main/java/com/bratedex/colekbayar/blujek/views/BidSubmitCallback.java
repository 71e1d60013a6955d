/*
 * Handles the result of a PubNub call made from the courier bid screen. A failure is logged and
 * the loading state is cleared. A success records the acceptance and closes the screen.
 */
package com.bratedex.colekbayar.blujek.views;

import com.errorreport.logging.ErrorLogger;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;

class BidSubmitCallback extends Callback {
    final CourierBidActivity activity;
    final String key;
    final boolean refresh;
    /**
     * The client is shut down only on success; the error path leaves it running.
     */
    final Pubnub task;


    BidSubmitCallback(CourierBidActivity activity, String key, boolean refresh, Pubnub task) {
        super();
        this.activity = activity;
        this.key = key;
        this.refresh = refresh;
        this.task = task;
    }

    @Override
    public void errorCallback(String name, PubnubError error) {
        ErrorLogger.log(error.toString());
        activity.showLoading(false);
    }

    @Override
    public void successCallback(String name, Object result) {
        // PubNub calls back on its own thread: the screen is closed on the main thread.
        activity.runOnUiThread(new Runnable() { public void run() {
        activity.showLoading(false);
        activity.dateSyncHelper.updateAccept(activity.distributionId, refresh);
        // Shutdown comes after updateAccept and before closeScreen, so the client stops once the
        // acceptance has been recorded.
        task.shutdown();
        activity.closeScreen();
        }});
    }
}
