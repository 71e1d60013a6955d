/*
 * Acts on the server's distribution status after a confirm click: status 22 requests an update to
 * 23, status 30 requests an update to 31, and any other status is stored locally and used to
 * switch the fragment's view.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class ConfirmStageResponseListener implements DistributionStatusListener {
	final ConfirmStageClickListener parent;
	final String sessionToken;

	ConfirmStageResponseListener(ConfirmStageClickListener parent, String sessionToken) {
		this.parent = parent;
		this.sessionToken = sessionToken;
	}

	@Override
	public void onDistributionStatus(String status) {
		// status must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException; it may be parsed up to three times here.
		if (Integer.parseInt(status) == 22) {

			parent.fragment.checkConnectionAndLocate();
			parent.fragment.progressText.setText(parent.fragment.getString(R.string.contactingserver));
			// Empty strings fill the two fields between the new status and the check-in
			// coordinates, which are converted with String.valueOf.
			parent.fragment.updateDistributionStatus(parent.fragment.distributionId, parent.fragment.distributionNo, "23", "",
					"", String.valueOf(parent.fragment.checkInLatitude),
					String.valueOf(parent.fragment.checkInLongitude), sessionToken);

		} else if (Integer.parseInt(status) == 30) {

			parent.fragment.checkConnectionAndLocate();
			parent.fragment.progressText.setText(parent.fragment.getString(R.string.contactingserver));
			parent.fragment.updateDistributionStatus(parent.fragment.distributionId, parent.fragment.distributionNo, "31",
					"", "", String.valueOf(parent.fragment.checkInLatitude),
					String.valueOf(parent.fragment.checkInLongitude), sessionToken);

		} else {
			parent.fragment.dataManager.updateStatus(parent.fragment.distributionId, status);
			parent.fragment.changeViewOrder(Integer.parseInt(status));
		}
	}
}
