/*
 * Schedules and cancels repeating AlarmManager broadcasts: a tracking alarm aimed at AlarmCall,
 * and a refresh alarm aimed at AlarmBroadcast with a "status" extra. Each start method turns
 * logging off, works out an interval in milliseconds and saves it to PreferenceStore. It then
 * registers the alarm on the elapsed-realtime clock with wakeup, first firing now. Each stop
 * method rebuilds an equivalent PendingIntent so AlarmManager can match and cancel it;
 * stopTracking also disables the BootStarter component.
 */
package com.bratedex.colekbayar.tracking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.bratedex.colekbayar.blujek.services.AlarmBroadcast;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

/**
 * Start/Stop tracking schedule
 */
public class TrackingAlarmScheduler {
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	/**
	 * Request codes are String.hashCode values. A PendingIntent matches an existing one when the
	 * request code matches and the Intent is equal under filterEquals, which ignores extras.
	 */
	private int trackingRequestCode = "ColekBayarBTPN".hashCode();
	private int starterRequestCode = "TrackingStarter".hashCode();
	private int stopperRequestCode = "TrackingStopper".hashCode();

	public void startTracking(Context context) {
		Logger.setEnabled(false);

		// The minute value is fixed at "1" here, so the parse always yields 1 and the interval is
		// 60000 ms.
		String stringMnt = "1";
		Logger.log("interval tracking : " + stringMnt);
		int minute = 1;
		if (!stringMnt.equals("") && !stringMnt.equals("null")) {
			try {
				minute = Integer.parseInt(stringMnt);
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		}

		long interval = minute * 60 * 1000;
		PreferenceStore.save("intervalTracking", String.valueOf(interval), context);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mAlarmIntent = new Intent(context, AlarmCall.class);
		pendingIntent = PendingIntent.getBroadcast(context, trackingRequestCode, mAlarmIntent, 0);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(),
				interval,
				pendingIntent);

		Logger.log("Alarm STARTED!");
	}

	public void stopTracking(Context context) {
		Logger.setEnabled(false);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mAlarmIntent = new Intent(context, AlarmCall.class);
		pendingIntent = PendingIntent.getBroadcast(context, trackingRequestCode, mAlarmIntent, 0);
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
		}

		ComponentName componentName = new ComponentName(context, BootStarter.class);
		PackageManager pm = context.getPackageManager();
		// DONT_KILL_APP lets the component be disabled without the system killing the app's
		// process.
		pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

		Logger.log("Alarm STOPPED!");
	}

	public void startRefresh(Context context) {
		Logger.setEnabled(false);

		//getting interval refresh from preference
		String stringMnt = PreferenceStore.load("minuteRefresh", context);
		Logger.log("interval refresh : " + stringMnt);
		// Defaults to 10 minutes when the stored value is empty, "null" or not an integer.
		// PreferenceStore.load must not return null, or the equals call throws.
		int minute = 10;
		if (!stringMnt.equals("") && !stringMnt.equals("null")) {
			try {
				minute = Integer.parseInt(stringMnt);
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		}

		// The product is computed in int and then widened. For example, a stored "15" gives 15 *
		// 60 * 1000 = 900000 ms.
		long interval = minute * 60 * 1000;
		PreferenceStore.save("intervalRefresh", String.valueOf(interval), context);
		AlarmManager refreshAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mAlarmIntent = new Intent(context, AlarmBroadcast.class);
		mAlarmIntent.putExtra("status", "starter");
		PendingIntent refreshIntent = PendingIntent.getBroadcast(context, trackingRequestCode, mAlarmIntent, 0);
		// Inexact repeating lets the system batch deliveries, so the actual spacing can drift from
		// the interval.
		refreshAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(),
				interval,
				refreshIntent);

		Logger.log("Alarm Refresh STARTED!");
	}

	public void stopRefresh(Context context) {
		Logger.setEnabled(false);
		AlarmManager refreshAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mAlarmIntent = new Intent(context, AlarmBroadcast.class);
		mAlarmIntent.putExtra("status", "stopper");
		// The "stopper" extra differs from the start call, but extras play no part in
		// PendingIntent matching. The same request code and AlarmBroadcast target therefore still
		// identify the refresh alarm, and FLAG_UPDATE_CURRENT just rewrites its stored extras.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, trackingRequestCode, mAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (refreshAlarmManager != null) {
			refreshAlarmManager.cancel(pendIntent);
		}

		Logger.log("refresh starter DOWN");
	}
}
