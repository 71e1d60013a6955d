/*
 * Positive-button handler of a bid confirmation dialog. It shows a connection warning when the
 * device is offline or the distribution has no customers stored locally. Otherwise it puts the
 * fragment in progress and starts an OrderDetailsLoader. The loader's status result goes to
 * BidResultHandler, together with a reference made of the current date-time followed by the device
 * id.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.DialogInterface;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.OrderDetailsLoader;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;

class ConfirmBidClickListener implements DialogInterface.OnClickListener {
    final DistributionDetailFragment2 fragment;

    ConfirmBidClickListener(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The customer count comes from the local database, so a distribution with no saved
        // customers gets the same connection warning as an offline device.
        if (!NetworkUtils.isConnected(fragment.getActivity())
                || fragment.distributionDatabase.countCustomers(fragment.distributionId) <= 0) {
            DialogUtils.showWarningDialog(
                    fragment.getString(R.string.checkconnection),
                    fragment.getActivity());
        } else {
            String realUrl = ApiConfig.getCurrentDateTime() + DeviceInfo
                    .getDeviceId(fragment.getActivity());
            fragment.setIsOnProgress(true);
            fragment.progressBawahText.setText(fragment.getString(R.string.contactingserver));
            // The new loader is not stored; its result reaches the fragment only through the
            // BidResultHandler passed in.
            new OrderDetailsLoader(
                    fragment.getActivity(),
                    fragment.distributionId,
                    fragment.distributionNo,
                    DeviceInfo2.getTokenId(fragment.getActivity()),
                    new BidResultHandler(this, realUrl));
        }

    }
}
