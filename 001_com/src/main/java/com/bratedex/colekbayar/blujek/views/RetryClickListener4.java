/*
 * Click handler that retries moving the current distribution to stage 41. It checks three things:
 * connectivity, that countCustomers reports at least one entry for the distribution, and that
 * checkLocationSettings returns "ok". If all pass, it puts the fragment into its loading state and
 * starts an OrderDetailsLoader; that loader's RetryStatusListener decides what to do with the
 * status the server reports. If any check fails, it shows the connection warning instead.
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

class RetryClickListener4 implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    RetryClickListener4(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The && chain short-circuits, so the database count and the location check run only when
        // a connection exists.
        if(NetworkUtils.isConnected(this.fragment.getActivity()) && this.fragment.database.countCustomers(this.fragment.distributionId) > 0  && this.fragment.checkLocationSettings().equals("ok")) {
            // This is a timestamp followed by the device ID. It is taken at tap time and carried
            // through RetryStatusListener into the later requestStatusUpdate call.
            String url = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(this.fragment.getActivity());
            this.fragment.setLoading(true);
            this.fragment.progressView.setText(this.fragment.getString(R.string.contactingserver));
            // The loader reference is discarded, so its result reaches the fragment only through
            // the listener.
            new OrderDetailsLoader(this.fragment.getActivity(), this.fragment.distributionId, this.fragment.distributionNo, DeviceInfo2.getTokenId(this.fragment.getActivity()), new RetryStatusListener(this, url));
        } else {
            DialogUtils.showWarningDialog(this.fragment.getString(R.string.checkconnection), this.fragment.getActivity());
        }
    }
}
