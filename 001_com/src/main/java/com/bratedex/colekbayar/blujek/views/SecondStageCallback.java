/*
 * Handles the status fetched by SecondStageClickListener's OrderDetailsLoader. A distribution at
 * status 40 is pushed to status 41 through the fragment's updateDistributionStatus. Any other
 * status is saved locally and the fragment navigates to it.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class SecondStageCallback implements DistributionStatusListener {

    final SecondStageClickListener clickListener;
    final String requestUrl;

    /**
     * requestUrl is the date-time plus device id string built at click time, passed unchanged into
     * updateDistributionStatus.
     */
    SecondStageCallback(SecondStageClickListener clickListener, String requestUrl){
        this.clickListener = clickListener;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onDistributionStatus(String status) {
        // Only a distribution still at status 40 is moved on to status 41
        if (Integer.parseInt(status) == 40) {
            clickListener.activity.checkConnectivity();
            clickListener.activity.progressText.setText(clickListener.activity.getString(R.string.contactingserver));
            clickListener.activity.updateDistributionStatus(clickListener.activity.distributionId, clickListener.activity.distributionNo, "41", clickListener.activity.outletDistributionId, clickListener.activity.distributionType, String.valueOf(clickListener.activity.currentLatitude), String.valueOf(clickListener.activity.currentLongitude), requestUrl);
        } else {
            // Any status other than 40 is stored as fetched before navigating; for example, a
            // fetched 41 is saved and then navigateTo(41) is called.
            clickListener.activity.store.updateStatus(clickListener.activity.distributionId, status);
            // A null or non-numeric status makes parseInt throw NumberFormatException, here or in
            // the check above.
            clickListener.activity.navigateTo(Integer.parseInt(status));
        }
    }
}
