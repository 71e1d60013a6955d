/*
 * Keeps a PubNub subscription to the rider channel named in preferences. onCreate builds the
 * callback, the subscribe task, the dispatcher and the client. Each start command runs the
 * subscribe task unless one is still running, and onDestroy unsubscribes and shuts the client
 * down. Incoming messages reach RiderChCallback, which calls notifyRider and the dispatcher.
 */
package com.bratedex.colekbayar.blujek.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.pubnub.api.Pubnub;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.BiddingMessageDispatcher;
import com.bratedex.colekbayar.blujek.controls.PubNubManager;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class RiderChService extends Service {

	private String riderChannel;

	RiderChCallback pubnubCallback;
	RiderChTask riderTask;
	BiddingMessageDispatcher riderDataHandler;

	Pubnub pubnubClient;

	private Pubnub createPubnubClient() {
		String subKey = PreferenceStore.getString("riderChSubKey", this);
		String authKey = PreferenceStore.getString("riderChAuth", this);
		String uuid = PreferenceStore.getString("pubnub_uuid", this);

		Pubnub client = PubNubManager.newPubnub(null, subKey);
		// A stored "pubnub_uuid" is reused. Otherwise the value of client.getUUID() is stored under that
		// key, so later creations reuse it.
		if (uuid != null && !uuid.isEmpty()) {
			client.setUUID(uuid);
		} else {
			PreferenceStore.putString("pubnub_uuid", client.getUUID(), this);
		}
		client.setAuthKey(authKey);
		return client;
	}

	/**
	 * Vibrates for 1000 ms and posts a notification with only an icon and the default notification
	 * sound; the fixed id 0 makes each notification replace the previous one.
	 */
	final void notifyRider() {
		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(1000);
		NotificationManager nm = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		Uri toneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Notification noti = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setSound(toneUri)
				.build();
		nm.notify(0, noti);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The channel name is read once here, so a change to "riderChName" takes effect only after
		// the service is recreated.
		riderChannel = PreferenceStore.getString("riderChName", this);
		pubnubCallback = new RiderChCallback(this);
		riderTask = new RiderChTask(this);
		riderDataHandler = new BiddingMessageDispatcher();
		pubnubClient = createPubnubClient();
	}

	@Override
	public void onDestroy() {
		if (pubnubClient != null) {
			pubnubClient.unsubscribeAll();
			pubnubClient.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An AsyncTask runs only once, so a finished task is replaced by a new one. A running task
		// is left alone, which avoids a second subscribe while the first is in progress.
		if (riderTask.getStatus() == AsyncTask.Status.PENDING) {
			riderTask.execute(riderChannel);
		} else if (riderTask.getStatus() == AsyncTask.Status.FINISHED) {
			riderTask = new RiderChTask(this);
			riderTask.execute(riderChannel);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
