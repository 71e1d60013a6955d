/*
 * Phone-state listener bound to an order-detail fragment that writes each telephony call-state
 * change to the log.
 */
package com.bratedex.colekbayar.blujek.views;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratedex.colekbayar.utilities.helpers.Logger;

class CallStateListener7 extends PhoneStateListener {
    final OrderDetailFragment2 fragment;
    private boolean offHook=false;

    CallStateListener7(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        switch(state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger.log("OFFHOOK");
                // Set on the off-hook state and never reset by this class, so it stays true once
                // any call has gone off-hook.
                offHook = true;
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                Logger.log("IDLE");
                break;

            // Only the ringing state logs the incoming number; the idle and off-hook states log
            // just their names.
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.log("number: "+incomingNumber);
                break;
            default:
                break;

        }


    }
}
