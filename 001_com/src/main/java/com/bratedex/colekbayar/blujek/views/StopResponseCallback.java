/*
 * Handles the server status fetched for the stop button. At 40 it restarts the location request
 * and reports 41 through sendStatus with the driver's last known coordinates. Any other status is
 * stored in OrderDatabase and rendered by handleStatus, so the screen follows the server.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;

class StopResponseCallback implements DistributionStatusListener {
    final StopButtonClickListener parent;
    final String url;

    StopResponseCallback(StopButtonClickListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onDistributionStatus(String remoteStatus) {
        // A non-numeric reply makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(remoteStatus) == 40) {

            parent.fragment.checkLocation();
            parent.fragment.progressView.setText(parent.fragment.getString(R.string.contactingserver));
            parent.fragment.sendStatus(parent.fragment.distributionId, parent.fragment.distributionNo, "41", String.valueOf(parent.fragment.driverLatitude), String.valueOf(parent.fragment.driverLongitude), url);

        } else {
            parent.fragment.orderDatabase.updateStatus(parent.fragment.distributionId, remoteStatus);
            parent.fragment.handleStatus(Integer.parseInt(remoteStatus));
        }
    }
}
