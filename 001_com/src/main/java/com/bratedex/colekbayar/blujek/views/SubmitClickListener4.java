/*
 * Handles the button that moves a distribution from stage 21 to 22. It checks for a network
 * connection, at least one cached customer and enabled location services. It then shows the
 * loading state and asks OrderDetailsLoader for the current server status. SubmitResultCallback
 * decides from that status whether to submit stage 22.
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

class SubmitClickListener4 implements View.OnClickListener {
    final DistributionFragment owner;

    SubmitClickListener4(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If any check fails, the same connection warning is shown and nothing is sent.
        if (!NetworkUtils.isConnected(owner.getActivity()) || owner.orderDatabase.countCustomers(owner.distributionId) <= 0 || !owner.checkLocationServices().equals("ok")) {
            DialogUtils.showWarningDialog(owner.getString(R.string.checkconnection) + "", owner.getActivity());
            return;
        }
        // The request key is the current date-time text followed by the device id, and it is
        // passed on to the stage submission.
        String tokenId = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(owner.getActivity());

        owner.setLoading(true);
        owner.progressText.setText(owner.getString(R.string.contactingserver));

        // The loader reports the status through SubmitResultCallback, which receives the request
        // key.
        new OrderDetailsLoader(owner.getActivity(), owner.distributionId, owner.distributionNo, DeviceInfo2.getTokenId(owner.getActivity()), new SubmitResultCallback(this, tokenId));
    }
}
