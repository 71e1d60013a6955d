/*
 * Clears the locally stored customer, outlet and order-detail rows of one distribution, then asks
 * the server for that distribution's details, sending its id, its number and the device token.
 * Creating the object is the call, because the constructor starts the work. Only exceptions thrown
 * while the adapter is built or the call is made are reported here, as false through the
 * BooleanCallback.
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

/**
 * Loads a ride's details for InstantOjekFragment. The request starts in the constructor, after the
 * stored rows of the distribution are deleted; the reply goes to OrderDetailCallback2.
 */
public class DistributionRequest {
    final InstantOjekFragment fragment;
    Context context;
    private String distributionId;
    private String distributionNo;
    BooleanCallback callback;

    public DistributionRequest(InstantOjekFragment fragment, Context context, String distributionId,
                               String distributionNo, BooleanCallback callback) {
        this.fragment = fragment;
        this.context = context;
        this.distributionId = distributionId;
        this.distributionNo = distributionNo;
        this.callback = callback;
        // Runs last, so every field it reads, including callback for the failure path, is already
        // set.
        loadDistribution();
    }

    public void loadDistribution() {
        // The three deletes come before the request, so the old rows are gone even if the request
        // throws and is never sent.
        fragment.orderDatabase.deleteCustomer(distributionId);
        fragment.orderDatabase.deleteOutlet(distributionId);
        fragment.orderDatabase.deleteOrderDetails(distributionId);
        // The fragment must still be attached, since getActivity() supplies both the application
        // object and the adapter's context.
        try {
            ((BlujekApplication) fragment.getActivity().getApplicationContext()).createRestAdapter(fragment.getActivity(),
                    "https://secure.rideapp.example").create(BluRiderApi2.class).getOrderDetails(distributionId,
                    distributionNo, DeviceInfo2.getTokenId(context), new OrderDetailCallback2(this));
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException | KeyManagementException e) {
            // The catch covers only the listed exceptions. The caller gets false, and the deleted
            // rows stay deleted.
            callback.onResult(false);
        }
    }
}
