/*
 * Receives the distribution status reported after the submit button has loaded order details. It
 * either uploads the order's watermarked photo or stores the reported step and shows it. All order
 * data comes from the fragment reached through the submit listener, and the request URL built by
 * that listener is passed on with the upload.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Environment;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;

import java.io.File;

class ImageUploadCallback implements DistributionStatusListener {
    final SubmitClickListener2 clickListener;
    final String requestUrl;

    ImageUploadCallback(SubmitClickListener2 clickListener, String requestUrl) {
        this.clickListener = clickListener;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onDistributionStatus(String status) {
        // The status must be a decimal integer string, or parseInt throws NumberFormatException
        // before anything happens.
        int currentStep = Integer.parseInt(status);
        // At step 41 the watermarked photo is uploaded; otherwise the reported step is stored and shown
        if (currentStep == 41) {
            // The path is fixed: the external storage directory, a BluJek folder, then the order
            // id and a _watermarked.jpg suffix, so order 123 gives .../BluJek/123_watermarked.jpg.
            String photo = Environment.getExternalStorageDirectory()+"/BluJek/"+clickListener.fragment.orderId+"_watermarked.jpg";
            if (new File(photo).exists()) {

                clickListener.fragment.showLoading(true);

                // Location updates start before the upload, which sends status 82 with the
                // check-in coordinates converted to strings.
                clickListener.fragment.startLocationUpdates();
                clickListener.fragment.progressView.setText(clickListener.fragment.getString(R.string.contactingserver));
                clickListener.fragment.uploadPhoto(clickListener.fragment.getActivity(), clickListener.fragment.distributionId, clickListener.fragment.distributionNo, "82", clickListener.fragment.orderId, clickListener.fragment.distributionType, "", "/api/bluDrivers/saveImageFile", "D", clickListener.fragment.destinationRiderAddress, DeviceInfo2.getTokenId(clickListener.fragment.getActivity()), photo, String.valueOf(clickListener.fragment.checkInLatitude), String.valueOf(clickListener.fragment.checkInLongitude), requestUrl);
            } else {
                DialogUtils.showWarningDialog(clickListener.fragment.getString(R.string.photocannotempty), clickListener.fragment.getActivity());
            }
        } else {
            // The raw status string is stored before the fragment moves to that step, so both use
            // the same value.
            clickListener.fragment.orderService.updateStatus(clickListener.fragment.distributionId, status);
            clickListener.fragment.navigateToStep(Integer.parseInt(status));
        }
    }
}
