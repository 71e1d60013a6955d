/*
 * Refreshes one distribution's order from the server. It first clears the cached customer, outlet
 * and detail rows for that distribution id from the fragment's order database. It then requests
 * the order details through BluRiderApi2, and OrderResponseCallback2 receives the answer. The
 * fetch starts in the constructor, so creating an instance is enough to trigger it.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;

import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.BooleanCallback;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import retrofit.RestAdapter;

public class OrderView {
    BooleanCallback callback;
    final DistributionFragment owner;
    private Context context;
    private String distributionId;
    private String distributionNo;

    /**
     * The constructor stores its arguments and then calls loadOrder, so every field must be
     * assigned before that call. Otherwise loadOrder would read a null distribution id.
     */
    public OrderView(DistributionFragment owner, Context context, String distributionId, String distributionNo, BooleanCallback callback) {
        this.owner = owner;
        this.context = context;
        this.distributionId = distributionId;
        this.distributionNo = distributionNo;
        this.callback = callback;
        loadOrder();
    }

    public void loadOrder() {
        // The local copies are deleted before the request is made, so the cache stays empty until
        // the callback writes fresh data.
        owner.orderDatabase.deleteCustomer(distributionId);
        owner.orderDatabase.deleteOutlet(distributionId);
        owner.orderDatabase.deleteOrderDetails(distributionId);
        try {
            // The adapter is built by the application object and can throw the listed keystore,
            // certificate and I/O exceptions. Any of these ends the method with no request sent.
            RestAdapter adapter = ((BlujekApplication)owner.getActivity().getApplicationContext()).createRestAdapter(owner.getActivity(), "https://api.example");
            BluRiderApi2 api = adapter.create(BluRiderApi2.class);
            // The device token from DeviceInfo2 goes with each request. The response reaches this
            // instance through OrderResponseCallback2.
            api.getOrderDetails(distributionId,
                    distributionNo,
                    DeviceInfo2.getTokenId(owner.getActivity()),
                    new OrderResponseCallback2(this));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | KeyManagementException e) {
        }
    }
}
