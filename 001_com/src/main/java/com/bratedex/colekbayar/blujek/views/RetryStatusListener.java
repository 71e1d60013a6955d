/*
 * Receives the server status fetched by RetryClickListener4. Status 40 triggers a request for
 * stage 41; any other status is written to the local record, and the fragment moves to that step.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class RetryStatusListener implements DistributionStatusListener {
    final RetryClickListener4 bc;
    final String url;

    RetryStatusListener(RetryClickListener4 clickListener, String url) {
        this.bc = clickListener;
        this.url = url;
    }

    public void onDistributionStatus(String status) {
        // status must be a decimal integer string. Anything else throws NumberFormatException,
        // which this method does not catch.
        int code = Integer.parseInt(status);
        // Only 40 triggers the request for 41. For example, a reply of "41" is stored as is, and
        // navigateToStep(41) runs.
        if(code == 40) {
            this.bc.fragment.progressView.setText(this.bc.fragment.getString(R.string.contactingserver));
            this.bc.fragment.requestStatusUpdate(this.bc.fragment.distributionId, this.bc.fragment.distributionNo, "41", this.bc.fragment.outletDistributionId, this.bc.fragment.distributionType, String.valueOf(this.bc.fragment.latitude), String.valueOf(this.bc.fragment.longitude), this.url);
        } else {
            this.bc.fragment.database.updateStatus(this.bc.fragment.distributionId, status);
            this.bc.fragment.navigateToStep(Integer.parseInt(status));
        }

    }
}
