/*
 * Dialog button handler for the auto-logout screen: it stops the activity's logout timer, opens
 * MainActivity and finishes the current screen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class AutoLogoutClickListener implements DialogInterface.OnClickListener {
	final AutoLogoutActivity activity;
	
	AutoLogoutClickListener(AutoLogoutActivity activity){
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The timer is cancelled first so it stops running once this screen is left.
		activity.logoutTimer.cancel();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
