/*
 * Dialog button handler that blanks the stored refNo and pin, sets activation to "false", then
 * opens ActivationActivity and finishes the current activity. The preferences are written before
 * navigation, so ActivationActivity starts with them already cleared.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

class PinActivationClickListener implements DialogInterface.OnClickListener {

	final CreatePINActivity activity;
	
	PinActivationClickListener(CreatePINActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreferenceStore.save(
				"refNo", "",
				activity.context);
		PreferenceStore.save(
				"pin", "",
				activity.context);

		PreferenceStore.save(
				"activation",
				"false", activity.context);

		Intent i2 = new Intent(activity.context,
				ActivationActivity.class);
		activity.startActivity(i2);
		activity.finish();

	}

}
