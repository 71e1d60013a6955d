/*
 * Handles the submit tap on the delivery detail screen. When every check passes, it shows the
 * loading state and starts an OrderDetailsLoader. The loader's status result goes to an
 * ImageUploadCallback2 built from this listener and a date-time plus device id string.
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

class SubmitClickListener5 implements View.OnClickListener {
    final DeliverDetailFragment fragment;

    SubmitClickListener5(DeliverDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The checks short-circuit in order, so customers and location settings are queried only
        // when the device is online. Every failure shows the same connection warning.
        if (!NetworkUtils.isOnline(fragment.getActivity())
                || fragment.deliveryRepository.countCustomers(fragment.distributionId) <= 0
                || !fragment.checkLocationSettings().equals("ok")) {
            DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection),
                    fragment.getActivity());
        } else {

            // The string is the current date-time text followed directly by the device id, with no
            // separator.
            String endpoint = ApiConfig.getCurrentDateTime()
                    + DeviceInfo.getDeviceId(fragment.getActivity());

            fragment.showLoading(true);

            fragment.progressText.setText(fragment.getString(R.string.contactingserver));

            new OrderDetailsLoader(
                    fragment.getActivity(),
                    fragment.distributionId,
                    fragment.distributionNo,
                    DeviceInfo2.getTokenId(fragment.getActivity()),
                    new ImageUploadCallback2(this, endpoint)
            );
        }
    }
}
