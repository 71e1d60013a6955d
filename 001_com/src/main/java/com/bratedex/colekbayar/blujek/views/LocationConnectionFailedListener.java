/*
 * Receives a Google API client connection failure and only writes an error log under the pubnub
 * tag; no retry, message or state change follows.
 */
package com.bratedex.colekbayar.blujek.views;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class LocationConnectionFailedListener
        implements GoogleApiClient.OnConnectionFailedListener {
    final ShopBidActivity activity;

    LocationConnectionFailedListener(ShopBidActivity shopbidactivity)
    {
        activity = shopbidactivity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionresult)
    {
        Log.e("pubnub", "JSONExceptiontion Location Not Found");
    }
}
