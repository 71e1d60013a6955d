/*
 * Reacts to the status string that the order details load produces after a submit tap. Status 41
 * sends the watermarked photo for the current outlet to the server through the fragment's
 * submitDelivery. Any other status is stored for the distribution and opens the matching step. All
 * data is read from the DeliverDetailFragment of the SubmitClickListener5 that created this
 * callback, and the url that listener built is passed through unchanged.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Environment;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;

import java.io.File;

class ImageUploadCallback2 implements DistributionStatusListener {
    final SubmitClickListener5 parent;
    final String url;

    ImageUploadCallback2(SubmitClickListener5 parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public void onDistributionStatus(String status) {
        // A non-numeric status makes Integer.parseInt throw NumberFormatException, so neither
        // branch runs.
        int dstatus = Integer.parseInt(status);

        if (dstatus == 41) {
            // Example: an outletDistributionId of 55 gives the external storage directory followed
            // by /BluJek/55_watermarked.jpg.
            String filepath = Environment.getExternalStorageDirectory()
                    + "/BluJek/"
                    + parent.fragment.outletDistributionId + "_watermarked.jpg";

            // Without that file on disk the upload is not attempted and only a warning dialog
            // appears.
            if (new File(filepath).exists()) {

                parent.fragment.startLocationTracking();
                parent.fragment.progressText.setText(parent.fragment.getString(R.string.contactingserver));

                parent.fragment.submitDelivery(
                        parent.fragment.getActivity(),
                        parent.fragment.distributionId,
                        parent.fragment.distributionNo,
                        "82",
                        parent.fragment.outletDistributionId,
                        parent.fragment.distributionType,
                        parent.fragment.imagePath,
                        "/api/bluDrivers/saveImageFile",
                        "D",
                        parent.fragment.destinationId,
                        DeviceInfo2.getTokenId(parent.fragment.getActivity()),
                        filepath,
                        String.valueOf(parent.fragment.checkInLatitude),
                        String.valueOf(parent.fragment.checkInLongitude),
                        url);

            } else {

                DialogUtils.showWarningDialog(
                        parent.fragment.getString(R.string.photocannotempty),
                        parent.fragment.getActivity());

            }

        } else {

            // The raw status string is stored first, and then openStep receives its parsed value.
            parent.fragment.deliveryRepository.updateStatus(
                    parent.fragment.distributionId, status);

            int ds = Integer.parseInt(status);
            parent.fragment.openStep(ds);
        }
    }
}
