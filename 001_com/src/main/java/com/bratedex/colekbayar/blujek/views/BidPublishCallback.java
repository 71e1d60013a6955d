/*
 * Handles the result of a PubNub publish made for a bid on ShopBidActivity. On failure it logs the
 * error and clears the processing state. On success it moves to the main thread, records the
 * acceptance in the activity's order database, clears processing, shuts down the PubNub client it
 * was given and refreshes the screen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.util.Log;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;

class BidPublishCallback extends Callback {
    final String channel;
    /**
     * Passed as the second argument of updateAccept once the publish succeeds.
     */
    final boolean notifyOnSuccess;
    final  Pubnub publishCallback;

    BidPublishCallback(ShopBidActivity shopbidactivity, String s, boolean flag, Pubnub pubnubcallbackholder)
    {
        activity = shopbidactivity;
        channel = s;
        notifyOnSuccess = flag;
        publishCallback = pubnubcallbackholder;
    }

    final ShopBidActivity activity;

    @Override
    public void errorCallback(String s, PubnubError pubnuberror)
    {
        Log.e("pubnub", "publish: bidding: " + pubnuberror.toString());
        activity.setProcessing(false);
    }

    @Override
    public void successCallback(String s, Object obj)
    {
        Log.i("pubnub", "publish: success: " + s + ": " + channel);
        // PubNub calls back on its own thread: the screen is refreshed on the main thread.
        activity.runOnUiThread(new Runnable() { public void run() {

        activity.orderDatabase.updateAccept(activity.distributionId, notifyOnSuccess);
        activity.setProcessing(false);
        // Shut down only on the success path; the error path leaves this client as it is.
        publishCallback.shutdown();
        activity.refresh();
        }});
    }
}
