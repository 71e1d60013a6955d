/*
 * Phone-state listener for the detail fragment that logs call state changes. It logs the incoming
 * number while ringing and a marker when the phone goes off-hook or back to idle.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener11 extends PhoneStateListener {
    final DistributionDetailFragment2 fragment;
    //set once the phone goes off-hook
    private boolean offHook = false;

    CallStateListener11(DistributionDetailFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // The three checks are separate ifs, but a given state value matches at most one of them.
        if (TelephonyManager.CALL_STATE_RINGING == state) {
            Logger.log("number: " + incomingNumber);

        }
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Logger.log("OFFHOOK");
            offHook = true;
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            Logger.log("IDLE");
        }
    }
}
