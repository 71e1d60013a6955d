/*
 * Shopping button handler with two modes keyed on the fragment's retryCount. While retryCount is
 * 0, the button only shows the shopping warning dialog. Once it is above 0, the button runs the
 * same connection, customer and location checks as ConfirmClickListener2. It then loads the
 * distribution's status with ShoppingResultHandler, which moves a status-23 distribution to stage
 * 30.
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

class ShoppingConfirmClickListener implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    ShoppingConfirmClickListener(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // retryCount is raised by OrderStatusCallback when a reply with a status field arrives, so
        // a press before any such reply lands in the warning branch.
        if (fragment.retryCount > 0) {
            if (!NetworkUtils.isConnected(fragment.getActivity())
                    || fragment.distributionDatabase.countCustomers(fragment.distributionId) <= 0
                    || !fragment.checkLocationSettings()
                    .equals("ok")) {
                DialogUtils.showWarningDialog(
                        fragment.getString(R.string.checkconnection),
                        fragment.getActivity());
            } else {
                // The reference is the date-time string followed directly by the device id, with
                // no separator.
                String realUrl = ApiConfig.getCurrentDateTime() + DeviceInfo
                        .getDeviceId(fragment.getActivity());
                fragment.setIsOnProgress(true);
                fragment.progressBawahText.setText(fragment.getString(R.string.contactingserver));
                new OrderDetailsLoader(
                        fragment.getActivity(),
                        fragment.distributionId,
                        fragment.distributionNo,
                        DeviceInfo2.getTokenId(fragment.getActivity()),
                        new ShoppingResultHandler(this, realUrl));
            }
        } else {
            fragment.showConfirmDialog(fragment.getString(R.string.warningshopping));
        }
    }
}
