/*
 * Phone call state listener for the finish screen that logs each ringing, off-hook and idle
 * change, and records whether an off-hook state has been seen.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener5 extends PhoneStateListener {

    final FinishActivity activity;

    CallStateListener5(FinishActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Starts false and is set true on the first off-hook state; nothing in this class resets it.
     */
    private boolean offHook = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The three checks are separate ifs, but any one state value matches at most one of them.
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            Logger.log("number: " + incomingNumber);
        }
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Logger.log("OFFHOOK");
            offHook = true;
        }
        if (TelephonyManager.CALL_STATE_IDLE == state) {
            Logger.log("IDLE");
        }
    }
}
