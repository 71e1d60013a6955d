/*
 * Acts on the distribution status fetched after a start click: status 21 requests stage 22 after
 * checkConnectionAndLocate, status 23 requests stage 30 without that call, and any other status is
 * saved locally and passed to changeViewOrder.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class StartStageResponseListener implements DistributionStatusListener {
	final StartStageClickListener parent;
	final String sessionToken;

	StartStageResponseListener(StartStageClickListener parent, String sessionToken) {
		this.parent = parent;
		this.sessionToken = sessionToken;
	}

	@Override
	public void onDistributionStatus(String status) {
		// status must parse as an integer; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(status) == 21) {

			parent.fragment.checkConnectionAndLocate();
			parent.fragment.progressText.setText(parent.fragment.getString(R.string.contactingserver));
			// The update sends empty strings in the two fields after the new stage, then the
			// check-in coordinates converted with String.valueOf.
			parent.fragment.updateDistributionStatus(parent.fragment.distributionId, parent.fragment.distributionNo, "22", "",
					"", String.valueOf(parent.fragment.checkInLatitude),
					String.valueOf(parent.fragment.checkInLongitude), sessionToken);

		} else if (Integer.parseInt(status) == 23) {
			parent.fragment.progressText.setText(parent.fragment.getString(R.string.contactingserver));
			parent.fragment.updateDistributionStatus(parent.fragment.distributionId, parent.fragment.distributionNo, "30",
					"", "", String.valueOf(parent.fragment.checkInLatitude),
					String.valueOf(parent.fragment.checkInLongitude), sessionToken);
		} else {
			parent.fragment.dataManager.updateStatus(parent.fragment.distributionId, status);
			parent.fragment.changeViewOrder(Integer.parseInt(status));
		}
	}
}
