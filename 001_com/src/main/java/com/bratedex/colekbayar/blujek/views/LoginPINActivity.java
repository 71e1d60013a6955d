/*
 * PIN login screen that also ties the stored login to the current SIM. onCreate builds the views,
 * warns when a location provider is off and runs verifySim. That check exits when no subscriber id
 * can be read, and offers reactivation when the id differs from the stored one. Otherwise it saves
 * the device ids and a one-time hash of them. Submitting re-runs verifySim, then compares the
 * entered text with the stored "pin" and opens MainActivity on a match. Forgot PIN clears the
 * stored reference, PIN and activation flag, then opens ActivationActivity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.tracking.TrackingAlarmScheduler;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PlayServicesChecker;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.StorageUtil;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;

public class LoginPINActivity extends AppCompatActivity
		implements View.OnClickListener {
	EditText pinInput;
	private Button submitButton;
	private TextView progressText, forgotPinView, versionText;
	private OrderDatabase reactivationHelper;
	private String imei, androidId, subscriberId, enteredPin;
	public Context context = this;
	private int attemptCount = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.setEnabled(false);
		setContentView(R.layout.login_pin_activity);
		// initialize must run before verifySim, because resetDeviceState uses the
		// reactivationHelper that initViews creates.
		initialize();
		checkLocationSettings();
		verifySim(context);
	}

	private void initViews() {
		reactivationHelper = new OrderDatabase(context);

		android.support.v7.app.ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
		}

		forgotPinView = (TextView) findViewById(R.id.forgot_pin);

		forgotPinView.setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.tv_version);

		// When Play services are unavailable the version label is shown in red.
		if (!PlayServicesChecker.isPlayServicesAvailable(context)) {
			versionText.setTextColor(getResources().getColor(R.color.red));
		}

		progressText = (TextView) findViewById(R.id.tvprogress);
		progressText.setVisibility(View.GONE);

		pinInput = (EditText) findViewById(R.id.inputpin);
		pinInput.addTextChangedListener(new PinFormatWatcher2(this));

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Returns "ok" only when both the GPS and network providers are enabled; in every other case
	 * it shows the location prompt and returns "". An error while reading the settings also
	 * returns "".
	 */
	private String checkLocationSettings() {
		String trackLocationMessage = "";

		try {
			ContentResolver contentResolver = getBaseContext().getContentResolver();
			boolean gpsStatus = Settings.Secure.isLocationProviderEnabled(
                    contentResolver, LocationManager.GPS_PROVIDER);
			boolean networkStatus = Settings.Secure.isLocationProviderEnabled(
                    contentResolver, LocationManager.NETWORK_PROVIDER);

			String message = getString(R.string.locationmessage);
			if (gpsStatus) {
				if (networkStatus) {
					trackLocationMessage = "ok";
				} else {
					showAlert(message);
				}
			} else {
				if (networkStatus) {
					showAlert(message);
				} else {
					showAlert(message);
				}
			}

		} catch (Exception e) {
		}
		return trackLocationMessage;
	}

	public void loadDeviceIds() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			mTelephonyMgr.getSimSerialNumber();
			subscriberId = mTelephonyMgr.getSubscriberId();
			imei = mTelephonyMgr.getDeviceId();

			// Null ids become "" before saving under IMEI, androidid and imsiphoneid, the keys
			// that verifySim and storeDeviceHash read back.
			if (imei == "" || imei == null) {
				imei = "";
			}
			if (androidId == "" || androidId == null) {
				androidId = "";
			}
			if (subscriberId == "" || subscriberId == null) {
				subscriberId = "";
			}

			PreferenceStore.put("IMEI", imei, context);
			PreferenceStore.put("androidid", androidId, context);
			PreferenceStore.put("imsiphoneid", subscriberId, context);

		} catch (Exception e) {
		}
	}

	/**
	 * An empty subscriber id exits through a warning dialog. A different id, when a non-empty one
	 * was stored, wipes device state and offers reactivation. Otherwise, including an empty stored
	 * id, the ids are saved and the hash is made. Any exception also exits with the SIM warning.
	 */
	public void verifySim(Context mContext) {
		String storedSubscriberId = PreferenceStore.get("imsiphoneid", mContext);
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String currentSubscriberId = mTelephonyMgr.getSubscriberId();
			if (currentSubscriberId == null || currentSubscriberId.isEmpty()) {
				DialogUtils.showWarningDialogAndExit(getString(R.string.simcardnotready), mContext);
			} else {
				if (!storedSubscriberId.equals(currentSubscriberId) && storedSubscriberId.length() > 0) {
					resetDeviceState(mContext, reactivationHelper);
					showReactivationDialog(getString(R.string.reactivation), 1);
				} else {
					loadDeviceIds();
					storeDeviceHash();
				}
			}
		} catch (Exception ex) {
			DialogUtils.showWarningDialogAndExit(getString(R.string.simcardnotready), mContext);
		}
	}

	/**
	 * Stops tracking, clears the "setting" preferences and deletes the order database if it
	 * exists; a failed delete is ignored.
	 */
	public void resetDeviceState(Context mContext, OrderDatabase dbHelper) {
		stopTracking(mContext);
		clearSettings(mContext);
		stopTracking(mContext);
		if (dbHelper.databaseExists()) {
			try {
				dbHelper.deleteDatabase(mContext);
			} catch (Exception e) {
			}
		}
	}

	public void verifyPin(String enteredPin) {
		// Compares the plain string with the stored "pin"; a wrong PIN only shows a warning.
		if (enteredPin.equals(PreferenceStore.get("pin", context))) {
			goToMain();
		} else {
			DialogUtils.showWarningDialog(getString(R.string.wrongpin), context);
		}
	}

	/**
	 * finishFlag is passed on to the No listener; Yes goes to ResetActivationListener.
	 */
	public void showReactivationDialog(String message, int finishFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(getString(R.string.yes),
						new ResetActivationListener(this))
				.setNegativeButton(getString(R.string.no),
						new LoginPinDialogListener(this, finishFlag));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void initialize() {
		initViews();
	}

	public void stopTracking(Context mContext){
		TrackingAlarmScheduler scheduler = new TrackingAlarmScheduler();
		scheduler.stopTracking(mContext);
		// The tracking state is kept in preferences as the text "false" or "true".
		PreferenceStore.put("statusTracking", "false", mContext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume down stops tracking and is consumed, so the volume does not change.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			stopTracking(context);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back marks the user as logged out before closing.
			PreferenceStore.put("isLogin", "false", context);
			finish();
			return true;
		}
		return (super.onKeyDown(keyCode, event));
	}

	public void showAlert(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setCancelable(false);
		// setCancelable(true) in this chain replaces the false set on the line above.
		dialog.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("OK", new LocationSettingsClickListener3(this));
		AlertDialog alert = dialog.create();
		alert.show();
	}

	public void goToMain() {
		// Marks the user logged in before MainActivity starts; finish removes this screen so back
		// does not return to it.
		PreferenceStore.put("isLogin", "true", context);
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
		try {
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		} catch (Exception e) {
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	public void clearSettings(Context mContext) {
		// Mode 0 is MODE_PRIVATE; commit writes the cleared file synchronously.
		SharedPreferences mSettings = mContext.getSharedPreferences("setting",
				0);
		SharedPreferences.Editor editor = mSettings.edit();
		editor.clear();
		editor.commit();
	}

	public void goToActivation() {
		// Clearing refNo, pin and activation means the old PIN no longer matches once
		// ActivationActivity opens.
		PreferenceStore.put("refNo", "", context);
		PreferenceStore.put("pin", "", context);
		PreferenceStore.put("activation", "false", context);

		Intent intent = new Intent(context, ActivationActivity.class);
		startActivity(intent);
		try {
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		} catch (Exception e) {
		}
		finish();
	}

	public void storeDeviceHash() {
		String md5Hash = PreferenceStore.get("md5", context);
		// Computed only while the stored md5 value is empty: IMEI, Android id and subscriber id
		// are joined in that order, hashed and stored, so later calls keep the first hash.
		if (md5Hash.equals("")) {
			String sid = PreferenceStore.get("imsiphoneid", context);
			String imei = PreferenceStore.get("IMEI", context);
			String androidId = PreferenceStore.get("androidid", context);
			String temp = imei + androidId + sid;
			StorageUtil util = new StorageUtil();
			md5Hash = util.hash(temp);
			PreferenceStore.put("md5", md5Hash, context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				enteredPin = pinInput.getText().toString();
				// The field is cleared before checking, so a rejected PIN must be typed again.
				pinInput.setText("");
				// verifySim runs on every submit; if the SIM changed it opens its own dialog, but
				// the PIN check below still runs.
				verifySim(context);

				if (enteredPin.equals("")) {
					DialogUtils.showWarningDialog(getString(R.string.pleaseinputpin), context);
				} else {
					verifyPin(enteredPin);
				}
				break;

			case R.id.forgot_pin:

				goToActivation();

				break;
		}
	}
}
