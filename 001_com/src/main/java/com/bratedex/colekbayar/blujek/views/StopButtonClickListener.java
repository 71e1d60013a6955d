/*
 * Moves an order from status 40 toward 41 when the stop button is tapped. Once connectivity, a
 * stored customer row and both location providers check out, it shows the loading panel and has
 * OrderDetailsLoader fetch the server's current status for StopResponseCallback.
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

class StopButtonClickListener implements View.OnClickListener {
    final RideDeliverFragment fragment;

    StopButtonClickListener(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Checks short-circuit in order, so checkLocationServices, which may show its own dialog,
        // runs only if the first two pass; any failure shows the connection warning.
        if (NetworkUtils.isConnected(fragment.getActivity()) && (fragment.orderDatabase.countCustomers(fragment.distributionId) > 0) && fragment.checkLocationServices().equals("ok")) {

            // Date-time string followed by the device id, later passed unchanged to sendStatus.
            final String url = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(fragment.getActivity());

            fragment.setLoading(true);
            fragment.progressView.setText(fragment.getString(R.string.contactingserver));

            new OrderDetailsLoader(fragment.getActivity(), fragment.distributionId, fragment.distributionNo, DeviceInfo2.getTokenId(fragment.getActivity()), new StopResponseCallback(this, url));

        } else {
            DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), fragment.getActivity());
        }
    }
}
