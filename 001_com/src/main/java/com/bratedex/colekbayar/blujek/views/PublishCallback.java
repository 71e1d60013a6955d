package com.bratedex.colekbayar.blujek.views;

import android.util.Log;

 class PublishCallback extends com.b.a.f {
final OjekBidActivity activity;
final String channel;
final boolean flag;
final com.b.a.p client;

 PublishCallback(OjekBidActivity activity, String channel, boolean flag, com.b.a.p client) {
	this.activity = activity;
	this.channel = channel;
	this.flag = flag;
	this.client = client;
}

/**
 * On a publish error the bid status is left unsaved.
 */
@Override
public void a(String channel, com.b.a.y error) {
	String errorString = "publish: bidding: " + error.toString();
	Log.e("pubnub", errorString);
	activity.showProcessing(false);
}

@Override
public void a(String channel, Object response) {
	String res = "publish: success: " + channel + ": " + this.channel;
	Log.i("pubnub", res);
	activity.showProcessing(false);
	// The bid status is saved only after a successful publish, before the task is finished.
	activity.bidController.saveBidStatus(
			activity.distributionId, flag);
	client.d();
	activity.finishTask();
}}
