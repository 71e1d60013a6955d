/*
 * Phone-state listener that writes each call state to the log and takes no other action.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

/**
 * Only logs call-state changes: the number while ringing, and offhook and idle.
 */
class PhoneCallStateListener extends PhoneStateListener {
    final InstantOjekFragment fragment;

    PhoneCallStateListener(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The three checks are separate ifs, but a state matches at most one of them; any other
        // value is ignored.
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            // The number is logged only in the ringing state.
            Logger.log("number: " + incomingNumber);
        }
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Logger.log("OFFHOOK");
        }
        if (TelephonyManager.CALL_STATE_IDLE == state) {
            Logger.log("IDLE");
        }
    }
}
