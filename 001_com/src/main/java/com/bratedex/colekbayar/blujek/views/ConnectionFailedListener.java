/*
 * Implements GoogleApiClient's connection-failure callback for a CourierBidActivity, whose
 * reference the constructor keeps in a final field.
 */
package com.bratedex.colekbayar.blujek.views;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final CourierBidActivity activity;

    ConnectionFailedListener(CourierBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }
}
