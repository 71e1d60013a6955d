/*
 * Dialog button handler whose action is chosen at construction: choice 1 finishes the
 * CreatePINActivity, while 0 or any other value leaves it open.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

class PinDialogClickListener implements DialogInterface.OnClickListener {

	final CreatePINActivity activity;
	final int choice;
	
	PinDialogClickListener(CreatePINActivity activity, int choice) {
		this.activity = activity;
		this.choice = choice;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(this.choice == 1) {
			activity.finish();
		}else if(this.choice == 0) {
			
		}
	}

}
