/*
 * Watches screen and answer broadcasts through ScreenLightReceiver and decides on each start
 * command whether to schedule the auto logout. The "screen_state" extra sets screenOn, which
 * AutoLogoutTask reads after its wait. autoLogoutShowing keeps a second task from starting while
 * one is pending.
 */
package com.bratedex.colekbayar.blujek.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class ScreenLightService extends Service {

	boolean screenOn;
	boolean autoLogoutShowing;
	private BroadcastReceiver screenReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_ANSWER);
		this.screenReceiver = new ScreenLightReceiver();
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing extra counts as screen on, which never schedules a logout.
			screenOn = intent.getBooleanExtra("screen_state", true);
			Log.i("ScreenLightService", "onStartCommand");
			final boolean loggedIn = PreferenceStore.getString("isSignIn", this).equals("true");
			final boolean statusOnWorking = PreferenceStore.getString("riderStatus", this)
					.equals("working");
			// Screen turned off while signed in and not on a job: schedule the auto logout
			if (!screenOn && !autoLogoutShowing && loggedIn && !statusOnWorking) {
				// The flag is set before execute so a quick second screen-off sees it;
				// AutoLogoutTask clears it when done.
				autoLogoutShowing = true;
				AsyncTask<Void, Void, Void> logoutTask = new AutoLogoutTask(this);
				logoutTask.execute();
			} else {
				Log.i("ScreenLightService",
						"autoLogoutDisplaying: " + autoLogoutShowing + " loggedIn: " + loggedIn
								+ " statusOnWorking: " + statusOnWorking);
			}
		}
		// START_STICKY lets the system restart the service with a null intent, which the check
		// above skips.
		return Service.START_STICKY;
	}
}
