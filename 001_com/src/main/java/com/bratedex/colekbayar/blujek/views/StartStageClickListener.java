/*
 * Click handler for the start-stage button. It goes ahead only when the network is available, the
 * distribution has at least one customer stored locally and checkLocationServices returns "ok". In
 * that case it shows the loading view and fetches the current distribution status through
 * OrderDetailsLoader, with StartStageResponseListener receiving the result. Any failed check shows
 * the check-connection warning instead.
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

class StartStageClickListener implements View.OnClickListener {
	final DeliveryFragment fragment;

	StartStageClickListener(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())
				&& fragment.dataManager.countCustomers(fragment.distributionId) > 0 && fragment.checkLocationServices().equals("ok")) {

			// Date-time string followed by the device id; it is built once per click so the
			// response listener reuses the same value in its update.
			final String sessionToken = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(fragment.getActivity());

			fragment.showLoading(true);
			fragment.progressText.setText(fragment.getString(R.string.contactingserver));
			new OrderDetailsLoader(fragment.getActivity(), fragment.distributionId, fragment.distributionNo,
					DeviceInfo2.getTokenId(fragment.getActivity()), new StartStageResponseListener(this,
							sessionToken));
		} else {
			DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), fragment.getActivity());
		}
	}
}
