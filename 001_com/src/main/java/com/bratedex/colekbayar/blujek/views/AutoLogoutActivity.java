/*
 * Warns the user before an automatic logout. onCreate plays the notification sound with a short
 * vibration, wakes the screen over the keyguard, and shows a dialog that cannot be cancelled,
 * whose buttons confirm the logout or dismiss it. An AutoLogoutTimer is started together with the
 * dialog and cancelled in onDestroy. sendLogout posts a sign status and a log message through
 * SignStatusApi, and LogoutCallback handles the reply.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.utilities.helpers.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import retrofit.RestAdapter;

public class AutoLogoutActivity extends Activity {

	/**
	 * Created in showLogoutDialog, so onDestroy relies on onCreate having reached that call.
	 */
	CountDownTimer logoutTimer;
	AlertDialog logoutDialog;

	private void keepScreenOn() {

		final Window win = getWindow();

		// Together these three flags let the dialog appear over the lock screen and turn the
		// display on when the activity starts.
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

	}

	private void showLogoutDialog() {
		logoutDialog = new AlertDialog.Builder(AutoLogoutActivity.this)
				.setTitle(R.string.app_name)
				.setMessage(
						"Menutup layar beberapa lama berarti melakukan logout, apakah anda ingin keluar dari aplikasi?").setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.logout, new LogoutConfirmClickListener(this))
				.setNegativeButton(android.R.string.no, new AutoLogoutClickListener(this)).setCancelable(false).show();

		// Started only after the dialog is showing, with the values 30000 and 1000 passed to
		// AutoLogoutTimer.
		logoutTimer = new AutoLogoutTimer(this, 30000, 1000);
		logoutTimer.start();
	}

	private void playAlarm() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// If there is no default notification sound, only the vibration runs.
		if (notification != null) {
			Ringtone r = RingtoneManager.getRingtone(
					getApplicationContext(), notification);
			r.play();
		}

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Wait 400 milliseconds, then vibrate for 500 milliseconds
		long[] pattern = { 400, 500};

		// The '-1' here means to vibrate once, as '-1' is out of bounds in the pattern array
		v.vibrate(pattern, -1);

	}

	/**
	 * Exceptions from createRestAdapter are logged and no request is sent; the result of the post
	 * goes to LogoutCallback along with logMessage.
	 */
	public void sendLogout(String signstatus, String logMessage) {

		RestAdapter restAdapter = null;

        try {
			BlujekApplication application = ((BlujekApplication) getApplicationContext());
			restAdapter = application.createRestAdapter(AutoLogoutActivity.this, "https://secure.api.example");

			SignStatusApi api = restAdapter.create( SignStatusApi.class);

			api.postSignStatus( signstatus, logMessage, new LogoutCallback(AutoLogoutActivity.this, logMessage));

		} catch ( KeyStoreException | KeyManagementException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | CertificateException e) {
			Logger.log(e);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auto_logout);
		this.playAlarm();

		this.keepScreenOn();

		showLogoutDialog();

		// FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so the dialog
		// stays readable until it is answered.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		logoutTimer.cancel();
		super.onDestroy();
	}

}
