/*
 * Takes the distribution status reported by the order-details load that SubmitClickListener starts
 * and picks the next action. Status 31 uploads the watermarked photo; any other value is saved
 * locally and moves the fragment to that step.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Environment;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;

import java.io.File;

class UploadResultHandler implements DistributionStatusListener {

	final SubmitClickListener parent;
	final String endpointUrl;

	UploadResultHandler(SubmitClickListener parent, String endpointUrl) {
		this.parent = parent;
		this.endpointUrl = endpointUrl;
	}

	@Override
	public void onDistributionStatus(String status) {
		// The status must be a decimal integer string, or parseInt throws NumberFormatException
		// here.
		int nextStep = Integer.parseInt(status);
		// Status 31 needs the watermarked photo to be uploaded
		if (nextStep == 31) {
			// The path is the external storage root, then BluJek, then the order number; order 123
			// gives root/BluJek/123_watermarked.jpg.
			String photoPath = Environment.getExternalStorageDirectory()
					+ "/BluJek/" + parent.fragment.orderNo + "_watermarked.jpg";
			File f = new File(photoPath);
			if (f.exists()) {
				// Location updates start before the submission, which sends status 81, the
				// check-in coordinates as text and the date-time/device value as its last
				// argument.
				parent.fragment.startLocationUpdates();
				parent.fragment.progressView.setText(parent.fragment.getString(R.string.contactingserver));
				parent.fragment.submitDelivery(parent.fragment.getActivity(),
						parent.fragment.distributionId, parent.fragment.distributionNo, "81", parent.fragment.orderNo,
						parent.fragment.distributionType, parent.fragment.originPhone, "/api/bluDrivers/saveImageFile",
						"P", parent.fragment.originPhone, DeviceInfo2.getTokenId(parent.fragment.getActivity()), photoPath,
						String.valueOf(parent.fragment.checkinLatitude),
						String.valueOf(parent.fragment.checkinLongitude), endpointUrl);
			} else {
				// When the photo file is missing, only this warning is shown and nothing is
				// submitted.
				DialogUtils.showWarningDialog(parent.fragment.getString(R.string.photocannotempty),
						parent.fragment.getActivity());
			}
		} else {
			// The raw status string is stored first, then parsed again to choose the step to
			// navigate to.
			parent.fragment.orderDatabase.updateStatus(parent.fragment.distributionId, status);
			parent.fragment.navigateByStep(Integer.parseInt(status));
		}
	}
}
