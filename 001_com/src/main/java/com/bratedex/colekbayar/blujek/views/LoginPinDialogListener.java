/*
 * Dialog button handler for LoginPINActivity whose behaviour is fixed when it is built:
 * finishOnConfirm equal to 1 closes the activity, and any other value leaves it open.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class LoginPinDialogListener implements DialogInterface.OnClickListener {
	final LoginPINActivity activity;
	final int finishOnConfirm;

	LoginPinDialogListener(LoginPINActivity activity, int finishOnConfirm) {
		this.activity = activity;
		this.finishOnConfirm = finishOnConfirm;
	}

	public void onClick(DialogInterface dialog, int id) {
		if (finishOnConfirm == 1)
			activity.finish();
		else if (finishOnConfirm == 0) {
		}
	}
}
