/*
 * Click handler that requests moving the current distribution to stage 40. It goes ahead only when
 * the device is connected, countCustomers reports at least one entry for the distribution, and
 * checkLocationSettings returns "ok"; otherwise it shows the connection warning. When it goes
 * ahead, it switches the fragment to its loading state and starts an OrderDetailsLoader, whose
 * SubmitStatusListener acts on the status the server reports.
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

class SubmitClickListener3 implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    SubmitClickListener3(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Order matters here: because && short-circuits, the database count and the location check
        // only run after connectivity has passed.
        if (NetworkUtils.isConnected(this.fragment.getActivity()) && this.fragment.database.countCustomers(this.fragment.distributionId) > 0
                && this.fragment.checkLocationSettings().equals("ok")) {

            // Timestamp followed by device ID, taken at tap time and handed to
            // SubmitStatusListener for the later requestStatusUpdate call.
            String url = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(this.fragment.getActivity());
            this.fragment.setLoading(true);
            this.fragment.progressView.setText(this.fragment.getString(R.string.contactingserver));
            // The loader reference is discarded, so its result reaches the fragment only through
            // the listener.
            new OrderDetailsLoader(this.fragment.getActivity(), this.fragment.distributionId, this.fragment.distributionNo,
                    DeviceInfo2.getTokenId(this.fragment.getActivity()), new SubmitStatusListener(this, url));
        } else {
            DialogUtils.showWarningDialog(this.fragment.getString(R.string.checkconnection), this.fragment.getActivity());
        }
    }
}
