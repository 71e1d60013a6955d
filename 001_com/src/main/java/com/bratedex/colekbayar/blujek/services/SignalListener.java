/*
 * Converts GSM signal readings into dBm for LocationService, which sends the value with each
 * published location.
 */
package com.bratedex.colekbayar.blujek.services;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalListener extends PhoneStateListener {
    final LocationService locationService;


    SignalListener(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int asu = signalStrength.getGsmSignalStrength();
        if (asu == 99) {
            // 99 means the strength is unknown; keep the last known value.
            return;
        }
        locationService.signalStrength = asu;
        // Example: asu 15 gives 2 * 15 - 113 = -83 dBm, and asu 0 gives -113.
        locationService.signalStrength = (2 * locationService.signalStrength) - 113; // ->dBm
    }
}
