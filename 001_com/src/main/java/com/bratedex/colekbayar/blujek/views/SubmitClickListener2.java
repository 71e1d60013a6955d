/*
 * Submit button handler that checks the device is online and the distribution has at least one
 * customer record. If both hold, it shows a loading message and starts loading order details. The
 * loader reports back through an ImageUploadCallback, which gets the request URL built here.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.OrderDetailsLoader;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;

class SubmitClickListener2 implements View.OnClickListener {

    final OrderDetailFragment2 fragment;

    SubmitClickListener2(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean connected = NetworkUtils.isConnected(fragment.getActivity());
        if (connected && fragment.orderService.countCustomers(fragment.distributionId) > 0) {
            // The URL is the current date-time text followed directly by the device id, with no
            // separator between them.
            String url = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(fragment.getActivity());

            fragment.showLoading(true);

            fragment.progressView.setText(fragment.getString(R.string.contactingserver));
            // No reference to the loader is kept; its only output is the status it later passes to
            // the callback.
            new OrderDetailsLoader(fragment.getActivity(), fragment.distributionId, fragment.distributionNo, DeviceInfo2.getTokenId(fragment.getActivity()), new ImageUploadCallback(this, url));
        } else {
            // Being offline and a customer count of zero both lead here and show the same
            // connection warning.
            DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), fragment.getActivity());
        }
    }
}
