/*
 * Telephony listener that logs each call-state change for the fragment: the incoming number while
 * ringing, and plain markers for off-hook and idle.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener8 extends PhoneStateListener {
    final DistributionDetailFragment fragment;
    private boolean offHook = false;

    CallStateListener8(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onCallStateChanged(int state, String number) {
        // The numeric states match TelephonyManager's constants: 0 is idle, 1 is ringing and 2 is
        // off-hook.
        if(1 == state) {
            Logger.log("number: " + number);
        }

        if(2 == state) {
            Logger.log("OFFHOOK");
            this.offHook = true;
        }

        if(state == 0) {
            Logger.log("IDLE");
        }
    }
}
