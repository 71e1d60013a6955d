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
    final OrderScreen owner;

    SubmitClickListener4(OrderScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Refuses to start when offline, when no retries remain for this distribution (zero or
        // fewer) or when the status is not "ok".
        if (!NetworkUtils.isConnected(owner.getActivity()) || owner.connectionError.getRetryCount(owner.distributionId) <= 0 || !owner.getStatus().equals("ok")) {
            DialogUtils.showWarningDialog(owner.getString(R.string.checkconnection) + "", owner.getActivity());
            return;
        }
        // Base URL followed by device ID. It travels on as the request key for the stage update.
        String tokenId = ApiConfig.getBaseUrl() + DeviceInfo.getDeviceId(owner.getActivity());

        owner.showProgress(true);
        owner.statusText.setText(owner.getString(R.string.contactingserver));

        // Fetches the current order details first. The result callback decides whether stage 22
        // may be sent.
        new OrderDetailsLoader(owner.getActivity(), owner.distributionId, owner.distributionNo, DeviceInfo2.getDeviceRef(owner.getActivity()), new SubmitResultCallback(this, tokenId));
    }
}
