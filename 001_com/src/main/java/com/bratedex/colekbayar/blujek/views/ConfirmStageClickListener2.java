/*
 * Click handler for stage confirmation on the finish screen: it checks the connection, the stored
 * customer count and the location settings, shows a progress message, then asks the server for the
 * order details. The result goes to a StageUpdateCallback4, which also gets a time-date string
 * built when the click happens.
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

class ConfirmStageClickListener2 implements View.OnClickListener {

    final FinishActivity activity;

    ConfirmStageClickListener2(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All three conditions must hold; && short-circuits, so checkLocationSettings runs only
        // when online and at least one customer is stored for this distribution. Any failed check
        // shows the same connection warning.
        if (NetworkUtils.isConnected(activity.context) && activity.orderRepository.countCustomers(activity.distributionId) > 0 && activity.checkLocationSettings().equals("ok")) {
            // Current date-time text followed directly by the device id, with no separator; it is
            // built now so that the later stage update carries the time of this click.
            final String timeDate = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(activity.context);

            activity.showLoading(true);
            activity.progressText.setText(activity.getString(R.string.contactingserver));

            new OrderDetailsLoader(activity.context, activity.distributionId, activity.distributionNo, DeviceInfo2.getTokenId(activity.context), new StageUpdateCallback4(this, timeDate));
        } else {
            DialogUtils.showWarningDialog(activity.getString(R.string.checkconnection), activity);
        }
    }
}
