/*
 * PubNub publish callback for a bid sent from OjekBidActivity. An error logs the failure and ends
 * the processing state. A success, on the main thread, ends processing, reports the accept flag
 * for the current distributionId to the bid controller, shuts the PubNub client down and calls
 * finishTask.
 */
package com.bratedex.colekbayar.blujek.views;

import android.util.Log;

 class PublishCallback extends com.pubnub.api.Callback {
final OjekBidActivity activity;
final String channel;
final boolean flag;
final com.pubnub.api.Pubnub client;

 PublishCallback(OjekBidActivity activity, String channel, boolean flag, com.pubnub.api.Pubnub client) {
	this.activity = activity;
	this.channel = channel;
	this.flag = flag;
	this.client = client;
}

@Override
public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
	String errorString = "publish: bidding: " + error.toString();
	Log.e("pubnub", errorString);
	activity.showProcessing(false);
}

@Override
public void successCallback(String channel, Object response) {
	String res = "publish: success: " + channel + ": " + this.channel;
	Log.i("pubnub", res);
	// PubNub calls back on its own thread: the screen is finished on the main thread.
	activity.runOnUiThread(new Runnable() { public void run() {
	activity.showProcessing(false);
	activity.bidController.updateAccept(
			activity.distributionId, flag);
	// The client is shut down only on this success path; the error path leaves it running.
	client.shutdown();
	activity.finishTask();
	}});
}}
