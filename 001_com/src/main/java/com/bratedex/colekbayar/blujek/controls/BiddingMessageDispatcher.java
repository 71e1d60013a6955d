package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Hands a message from the rider channel to the same handling a push gets: it is wrapped as the
 * push data of a receive intent and passed to ParseBroadcastReceiver.
 */
public class BiddingMessageDispatcher {

	public void dispatch(Context context, JSONObject message) {
		Intent intent = new Intent("com.parse.push.intent.RECEIVE");
		intent.putExtra("com.parse.Data", message.toString());
		new ParseBroadcastReceiver().onReceive(context, intent);
	}
}
