/*
 * Dialog button handler that opens the system developer options screen from MainActivity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

class DeveloperSettingsClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DeveloperSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		// NEW_TASK lets the settings screen open in its own task instead of on top of
		// MainActivity's stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
