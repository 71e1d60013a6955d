/*
 * Click handler for the confirm-stage button. When the network is up, the distribution has at
 * least one local customer and location services report "ok", it shows the loading view and asks
 * OrderDetailsLoader for the current status, which goes to ConfirmStageResponseListener. Otherwise
 * it shows the check-connection warning.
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

class ConfirmStageClickListener implements View.OnClickListener {
	final DeliveryFragment fragment;

	ConfirmStageClickListener(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())
				&& fragment.dataManager.countCustomers(fragment.distributionId) > 0 && fragment.checkLocationServices().equals("ok")) {

			// Current date-time string followed by the device id, built once here so the later
			// status update in the response listener sends this same value.
			final String sessionToken = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(fragment.getActivity());

			fragment.showLoading(true);
			fragment.progressText.setText(fragment.getString(R.string.contactingserver));
			new OrderDetailsLoader(fragment.getActivity(), fragment.distributionId, fragment.distributionNo,
					DeviceInfo2.getTokenId(fragment.getActivity()), new ConfirmStageResponseListener(this,
							sessionToken));
		} else {
			DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), fragment.getActivity());
		}
	}
}
