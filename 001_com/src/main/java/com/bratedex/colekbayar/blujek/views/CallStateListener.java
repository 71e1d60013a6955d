/*
 * Telephony listener for DeliverDetailFragment that logs call-state changes, where the parameter
 * named dummy holds the state. It logs the incoming number while ringing and a marker for off-hook
 * and for idle, and an off-hook state also sets offHook.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener extends PhoneStateListener {

	private boolean offHook = false;
	final DeliverDetailFragment owner;
	
	CallStateListener(DeliverDetailFragment owner) {
		this.owner = owner;
	}

	@Override

	public void onCallStateChanged(int dummy, String number) {

		if (TelephonyManager.CALL_STATE_RINGING == dummy) {

			Logger.log("number: " + number);

		}

		// A call is active

		if (TelephonyManager.CALL_STATE_OFFHOOK == dummy) {

			Logger.log("OFFHOOK");

			offHook = true;

		}

		if (dummy == TelephonyManager.CALL_STATE_IDLE) {
				Logger.log("IDLE");
		}

	}

}
