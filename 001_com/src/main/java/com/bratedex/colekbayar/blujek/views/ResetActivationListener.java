/*
 * Dialog button handler that resets the stored activation: it blanks refNo and pin, sets
 * activation to "false" in PreferenceStore, then opens ActivationActivity and finishes the PIN
 * screen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class ResetActivationListener implements DialogInterface.OnClickListener {
	final LoginPINActivity activity;

	ResetActivationListener(LoginPINActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// The values are overwritten with empty strings rather than removed.
		PreferenceStore.putString("refNo", "", activity.context);
		PreferenceStore.putString("pin", "", activity.context);
		PreferenceStore.putString("activation", "false", activity.context);
		Intent intent = new Intent(activity.context, ActivationActivity.class);
		activity.startActivity(intent);
		activity.finish();

	}
}
