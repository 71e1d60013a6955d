package com.bratedex.colekbayar.blujek.views;

import android.util.Log;

import com.pubsub.client.PubnubCallback;
import com.pubsub.client.PubnubCallbackHolder;
import com.pubsub.client.PubnubError;

/**
 * Reports the outcome of publishing a bid on a channel; both outcomes clear the activity's
 * processing state.
 */
class BidPublishCallback extends PubnubCallback {
    final String channel;
    final boolean notifyOnSuccess;
    final  PubnubCallbackHolder publishCallback;

    BidPublishCallback(ShopBidActivity shopbidactivity, String s, boolean flag, PubnubCallbackHolder pubnubcallbackholder)
    {
        activity = shopbidactivity;
        channel = s;
        notifyOnSuccess = flag;
        publishCallback = pubnubcallbackholder;
    }

    final ShopBidActivity activity;

    @Override
    public void onPublishError(String s, PubnubError pubnuberror)
    {
        Log.e("pubnub", (new StringBuilder()).append("publish: bidding: ").append(pubnuberror.toString()).toString());
        activity.setProcessing(false);
    }

    @Override
    public void onPublishSuccess(String s, Object obj)
    {
        Log.i("pubnub", (new StringBuilder()).append("publish: success: ").append(s).append(": ").append(channel).toString());

        // Order on success: record the bid, clear processing, release the holder, then refresh.
        activity.bidController.onBidPublished(activity.bid, notifyOnSuccess);
        activity.setProcessing(false);
        publishCallback.release();
        activity.refresh();
    }
}
