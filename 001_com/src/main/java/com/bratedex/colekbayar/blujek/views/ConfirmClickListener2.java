/*
 * Click handler that checks preconditions and then fetches the distribution's current status
 * before a stage change. Unlike the dialog version, it also requires checkLocationSettings to
 * return "ok", and any failed check shows the connection warning. When all checks pass, it puts
 * the fragment in progress, builds a reference from the current date-time plus the device id, and
 * starts an OrderDetailsLoader whose result goes to ConfirmResultHandler.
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

class ConfirmClickListener2 implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    ConfirmClickListener2(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The conditions use short-circuit or, so checkLocationSettings only runs when the device
        // is online and has customers stored.
        if (!NetworkUtils.isConnected(fragment.getActivity())
                || fragment.distributionDatabase.countCustomers(fragment.distributionId) <= 0
                || !fragment.checkLocationSettings()
                .equals("ok")) {
            DialogUtils.showWarningDialog(
                    fragment.getString(R.string.checkconnection),
                    fragment.getActivity());
        } else {
            String realUrl = ApiConfig.getCurrentDateTime() + DeviceInfo
                    .getDeviceId(fragment.getActivity());
            fragment.setIsOnProgress(true);
            fragment.progressBawahText.setText(fragment.getString(R.string.contactingserver));
            new OrderDetailsLoader(
                    fragment.getActivity(),
                    fragment.distributionId,
                    fragment.distributionNo,
                    DeviceInfo2.getTokenId(fragment.getActivity()),
                    new ConfirmResultHandler(this, realUrl));
        }
    }
}
