/*
 * Click handler for the first stage step of the order detail fragment. After checking
 * connectivity, that the distribution has at least one stored customer, and that location settings
 * report "ok", it shows the loading state. It then starts an OrderDetailsLoader whose
 * FirstStageCallback picks the next status.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.OrderDetailsLoader;

class FirstStageClickListener implements View.OnClickListener {

    final OrderDetailFragment activity;

    FirstStageClickListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The conditions short-circuit left to right, so checkLocationSettings runs only when
        // online and customers exist; any failing condition shows the same check-connection
        // warning.
        if (NetworkUtils.isConnected(activity.getActivity()) && activity.store.countCustomers(activity.distributionId) > 0 && activity.checkLocationSettings().equals("ok")){

            String refNo = DeviceInfo.getDeviceId(activity.getActivity());
            // The current date-time string followed directly by the device id, built once per
            // click and carried through the callback into the status update.
            final String url = ApiConfig.getCurrentDateTime() + refNo;

            activity.showLoading(true);
            activity.progressText.setText(activity.getString(R.string.contactingserver));
            new OrderDetailsLoader(activity.getActivity(), activity.distributionId, activity.distributionNo, DeviceInfo2.getTokenId(activity.getActivity()), new FirstStageCallback(this, url));
        } else {
            DialogUtils.showWarningDialog(activity.getString(R.string.checkconnection), activity.getActivity());
        }
    }
}
