package com.bratedex.colekbayar.blujek.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What the job tests share: a phone's state, the app's preferences, waiting, dialogs, started screens. */
final class Jobs {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void phone() throws Exception {
		String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null) shadowOf(app()).grantPermissions(asked);
		shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
		sim("510100000000001");
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		gps(true);
		pref("md5", "tok1");
	}

	static void sim(String imsi) {
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	static void gps(boolean on) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
	}

	static String pref(String key) {
		return PreferenceStore.get(key, app());
	}

	static void pref(String key, String value) {
		PreferenceStore.put(key, value, app());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Lets replies arrive on the main looper until the condition holds (at most 5 s). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 250 && !met; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}

	/** Presses a button of the dialog shown last; its handler runs on the main looper. */
	static void press(int which) {
		Dialog d = ShadowDialog.getLatestDialog();
		(d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which) : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the dialog shown last, or null. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return null;
		TextView t = (TextView) d.findViewById(android.R.id.message);
		if (t == null) t = (TextView) d.findViewById(R.id.tvContent);
		return t == null ? null : t.getText().toString();
	}

	static Intent nextIntent() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The class of the next activity that the app started, or null. */
	static String next() {
		Intent i = nextIntent();
		return i == null ? null : i.getComponent().getClassName();
	}

	static String str(int id) {
		return app().getString(id);
	}
}
