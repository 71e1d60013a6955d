/*
 * Sends the order details request for one distribution as soon as it is constructed.
 * OrderDetailsCallback reads the context field to show toasts and the callback field to report the
 * status.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;

import com.bratedex.colekbayar.utilities.helpers.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import retrofit.RestAdapter;

public class OrderDetailsLoader {

    Context context;
    private String distributionId;
    private String distributionNo;
    private String tokenId;
    DistributionStatusListener callback;

    public OrderDetailsLoader(Context context, String distributionId, String distributionNo, String tokenId,
                              DistributionStatusListener callback) {
        Logger.setEnabled(false);
        this.context = context;
        this.distributionId = distributionId;
        this.distributionNo = distributionNo;
        this.tokenId = tokenId;
        this.callback = callback;

        fetchOrderDetails();
    }

    private void fetchOrderDetails() {

        // If building the adapter throws any of the caught exceptions, no request is sent, and
        // neither a toast nor the listener follows.
        try {
            // The application object must be a BlujekApplication, or the cast throws
            // ClassCastException.
            RestAdapter adapter = ((BlujekApplication) context.getApplicationContext())
                    .createRestAdapter(context, "https://secure.service.example");

            OrderDetailsApi api = adapter.create(OrderDetailsApi.class);
            api.getOrderDetails(distributionId, distributionNo, tokenId, new OrderDetailsCallback(this));

        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException |
                UnrecoverableKeyException | KeyManagementException e) {
        }
    }

}
