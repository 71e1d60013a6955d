package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
	final AutoLogoutActivity activity;

	LogoutConfirmClickListener(AutoLogoutActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The countdown is stopped and the logout is sent at once, as when the countdown ends.
		activity.logoutTimer.cancel();
		new AutoLogoutTask(activity).execute();
	}
}
