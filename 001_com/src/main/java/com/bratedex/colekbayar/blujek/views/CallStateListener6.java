/*
 * Watches the phone's call state and closes the lock screen activity as soon as a call goes
 * off-hook, that is, when one is dialled or answered.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener6 extends PhoneStateListener {
	final LockScreenActivity activity;

	CallStateListener6(LockScreenActivity activity) {
		this.activity = activity;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
				activity.finish();
			
			break;
		// Ringing and idle states leave the screen open.
		default:
			break;
		}
	}
}
