/*
 * Phone-state listener tied to the courier pickup fragment that logs call-state changes and
 * records in a private flag whether a call has gone off-hook.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener3 extends PhoneStateListener {
	final CourierPickupDetailFragment fragment;

	CallStateListener3(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
		this.offHook = false;
	}

	private boolean offHook;

	@Override
	public void onCallStateChanged(int callState, String incomingNumber) {
		if (TelephonyManager.CALL_STATE_RINGING == callState) {
			Logger.log("number: "+incomingNumber);
		}
		if (TelephonyManager.CALL_STATE_OFFHOOK == callState) {
			Logger.log("OFFHOOK");
			// The flag is set only here and never cleared, so it stays true once any call goes
			// off-hook.
			this.offHook = true;
		}
		if (callState == TelephonyManager.CALL_STATE_IDLE) {
			Logger.log("IDLE");
		}
	}
}
