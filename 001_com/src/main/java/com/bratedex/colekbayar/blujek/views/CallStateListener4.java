/*
 * Phone-state listener that logs call-state changes: the incoming number while ringing, and a
 * marker for off-hook and for idle.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener4 extends PhoneStateListener {
	/**
	 * Set to true when a call goes off-hook.
	 */
	private boolean callActive = false;
	final DeliveryFragment fragment;

	CallStateListener4(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		// The three checks are independent, and a given state matches at most one of them.
		if (TelephonyManager.CALL_STATE_RINGING == state) {
			Logger.log("number: " + incomingNumber);
		}

		if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
			Logger.log("OFFHOOK");
			callActive = true;
		}

		if (state == TelephonyManager.CALL_STATE_IDLE) {
			Logger.log("IDLE");
		}
	}
}
