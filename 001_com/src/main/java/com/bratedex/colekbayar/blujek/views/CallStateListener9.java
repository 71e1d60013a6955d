/*
 * Logs phone call state changes for the pickup detail screen: the incoming number while ringing,
 * and the off-hook and idle transitions.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener9 extends PhoneStateListener {

    final PickupDetailFragment fragment;
    private boolean offHook = false;

    CallStateListener9(PickupDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        // These three checks are independent ifs, and any other state value is ignored.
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
