/*
 * Fetches order details for a distribution from the delivery service, and starts as soon as it is
 * constructed. submitStage first clears the local customer, outlet and order-detail records for
 * tokenId through the fragment's data manager. It then builds a REST adapter from
 * BlujekApplication and posts getOrderDetails with the device token, handing the reply to
 * OrderResponseCallback.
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

public class BluRiderRequest {
	final DeliveryFragment fragment;
	Context context;
	private String tokenId;
	private String distributionId;
	BooleanCallback callback;

	public BluRiderRequest(DeliveryFragment fragment, Context context, String tokenId, String distributionId,
			BooleanCallback callback) {
		this.fragment = fragment;
		this.context = context;
		this.tokenId = tokenId;
		this.distributionId = distributionId;
		this.callback = callback;
		submitStage();
	}

	public void submitStage() {
		fragment.dataManager.deleteCustomer(tokenId);
		fragment.dataManager.deleteOutlet(tokenId);
		fragment.dataManager.deleteOrderDetails(tokenId);
		// A key-store, certificate or I/O failure while building the adapter only tells the
		// callback to stop loading; the local records have already been deleted by then.
		try {
			((BlujekApplication) fragment.getActivity().getApplicationContext()).createRestAdapter(fragment.getActivity(),
					"https://secure.delivery-service.example").create(BluRiderService.class).getOrderDetails(tokenId,
							distributionId, DeviceInfo2.getTokenId(context), new OrderResponseCallback(this));
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
				| UnrecoverableKeyException | KeyManagementException e) {
			callback.setLoading(false);
		}
	}
}
