/*
 * Handles the status fetched by FirstStageClickListener's OrderDetailsLoader. A distribution at
 * status 32 is pushed to status 40 through the fragment's updateDistributionStatus. Any other
 * status is saved locally and the fragment navigates to it.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class FirstStageCallback implements DistributionStatusListener {

    final FirstStageClickListener clickListener;
    final String requestUrl;

    /**
     * requestUrl is the date-time plus device id string built at click time, passed unchanged into
     * updateDistributionStatus.
     */
    FirstStageCallback(FirstStageClickListener clickListener, String requestUrl){
        this.clickListener = clickListener;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onDistributionStatus(String status) {
        // Only a distribution still at status 32 is moved on to status 40
        if (Integer.parseInt(status) == 32) {
            clickListener.activity.checkConnectivity();
            clickListener.activity.progressText.setText(clickListener.activity.getString(R.string.contactingserver));
            clickListener.activity.updateDistributionStatus(clickListener.activity.distributionId, clickListener.activity.distributionNo, "40", clickListener.activity.outletDistributionId, clickListener.activity.distributionType, String.valueOf(clickListener.activity.currentLatitude), String.valueOf(clickListener.activity.currentLongitude), requestUrl);
        } else {
            // Any status other than 32 is stored as fetched before navigating; for example, a
            // fetched 40 is saved and then navigateTo(40) is called.
            clickListener.activity.store.updateStatus(clickListener.activity.distributionId, status);
            // A null or non-numeric status makes parseInt throw NumberFormatException, here or in
            // the check above.
            clickListener.activity.navigateTo(Integer.parseInt(status));
        }
    }
}
