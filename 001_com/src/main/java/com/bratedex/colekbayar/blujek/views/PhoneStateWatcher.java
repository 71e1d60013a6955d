/*
 * Watches call-state changes for a delivery fragment. Ringing logs the incoming number, and
 * off-hook and idle each log their state name. Off-hook also raises callActive.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class PhoneStateWatcher extends PhoneStateListener {
    final RideDeliverFragment fragment;

    PhoneStateWatcher(RideDeliverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Starts false and is set on an off-hook state. Nothing here resets it, so it stays true after
     * the call returns to idle.
     */
    private boolean callActive = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (TelephonyManager.CALL_STATE_RINGING == state) {
            Logger.log("number: " + incomingNumber);
        }

        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            Logger.log("OFFHOOK");
            callActive = true;
        }

        if (TelephonyManager.CALL_STATE_IDLE == state) {
            Logger.log("IDLE");
        }

    }

}
