/*
 * Receives the status fetched after a SubmitClickListener3 tap. Status 32 triggers a request for
 * stage 40; any other status is recorded locally, and the fragment moves to the matching step.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class SubmitStatusListener implements DistributionStatusListener {
    final SubmitClickListener3 sc;
    final String url;

    SubmitStatusListener(SubmitClickListener3 clickListener, String url) {
        this.sc = clickListener;
        this.url = url;
    }

    public void onDistributionStatus(String status) {
        // A non-numeric status throws NumberFormatException here, and nothing in this method
        // catches it.
        int code = Integer.parseInt(status);
        // Only 32 triggers the request for 40. For example, a reply of "40" is stored as is, and
        // navigateToStep(40) runs.
        if (code == 32) {
            this.sc.fragment.progressView.setText(this.sc.fragment.getString(R.string.contactingserver));
            this.sc.fragment.requestStatusUpdate(this.sc.fragment.distributionId, this.sc.fragment.distributionNo, "40",
                    this.sc.fragment.outletDistributionId, this.sc.fragment.distributionType, String.valueOf(this.sc.fragment.latitude),
                    String.valueOf(this.sc.fragment.longitude), this.url);
        } else {
            this.sc.fragment.database.updateStatus(this.sc.fragment.distributionId, status);
            this.sc.fragment.navigateToStep(Integer.parseInt(status));
        }

    }
}
