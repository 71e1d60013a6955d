/*
 * Listens for phone call state changes while the distribution screen is active and logs each
 * transition. A ringing call logs the incoming number. Going off hook sets a flag, and returning
 * to idle only logs.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener10 extends PhoneStateListener {

    private boolean offHook = false;

    final DistributionFragment owner;

    CallStateListener10(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            Logger.log("number: " + incomingNumber);
        }
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Logger.log("OFFHOOK");
            // Nothing in this class resets the flag, so it stays true after the first off-hook
            // event.
            offHook = true;
        }
        if (TelephonyManager.CALL_STATE_IDLE == state) {
            Logger.log("IDLE");
        }
    }
}
