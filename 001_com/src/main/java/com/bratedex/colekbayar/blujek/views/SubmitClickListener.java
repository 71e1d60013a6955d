/*
 * Submit button handler that checks preconditions, shows a loading message and starts an
 * order-details load. The resulting status is passed to an UploadResultHandler.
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

class SubmitClickListener implements View.OnClickListener {
	final CourierPickupDetailFragment fragment;

	SubmitClickListener(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Three checks must all pass: a network connection, at least one stored customer for this
		// distribution, and a location check returning exactly "ok"; otherwise the
		// check-connection warning is shown.
		if (NetworkUtils.isConnected(fragment.getActivity())
				&& fragment.orderDatabase.countCustomers(fragment.distributionId) > 0
				&& fragment.checkLocationSettings().equals("ok")) {
			// The value passed on as the URL is the current date-time text joined to the device
			// ID.
			String url= ApiConfig.getCurrentDateTime()+ DeviceInfo.getDeviceId(fragment.getActivity());
			fragment.showLoading(true);
			fragment.progressView.setText(fragment.getString(R.string.contactingserver));
			new OrderDetailsLoader(fragment.getActivity(), fragment.distributionId, fragment.distributionNo,
					DeviceInfo2.getTokenId(fragment.getActivity()), new UploadResultHandler(this, url));
		} else {
			DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection),
					fragment.getActivity());
		}
	}
}
