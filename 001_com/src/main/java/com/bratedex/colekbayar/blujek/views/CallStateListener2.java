/*
 * Phone state listener tied to the order detail fragment that logs call state changes: the
 * incoming number while ringing, and OFFHOOK or IDLE otherwise.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener2 extends PhoneStateListener {

    final OrderDetailFragment activity;
    private boolean offHook = false;

    CallStateListener2(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            Logger.log("number: " + incomingNumber);
        }
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Logger.log("OFFHOOK");
            // Records that a call went off hook; nothing here resets it, so it stays true for the
            // listener's lifetime.
            offHook = true;
        }
        if (TelephonyManager.CALL_STATE_IDLE == state) {
            Logger.log("IDLE");
        }
    }
}
