/*
 * Advances the order to its next stage only after the server confirms it is still at the held
 * stage. A click first needs a connection, at least one stored customer for the distribution, and
 * a checkLocation result of "ok". OrderDetailsLoader then fetches the remote status. A match
 * refreshes the location and posts nextStage through sendStage; a mismatch copies the server's
 * status into the local table and moves the screen to it.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.DistributionStatusListener;
import com.bratedex.colekbayar.blujek.controls.OrderDetailsLoader;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;

/**
 * The stage advance (btn_next) of InstantOjekFragment. When the server still holds 21, this posts 22; any
 * other server status is saved and routed through applyStage. StageTwoClickListener does the same for 22 and 23.
 */
class StageOneClickListener implements View.OnClickListener {
    final InstantOjekFragment fragment;
    /**
     * The stage the server must still report for this click to advance: 21 from the one-argument
     * constructor, 22 as passed by the subclass.
     */
    private final int heldStage;
    private final String nextStage;

    StageOneClickListener(InstantOjekFragment fragment) {
        this(fragment, 21, "22");
    }

    StageOneClickListener(InstantOjekFragment fragment, int heldStage, String nextStage) {
        this.fragment = fragment;
        this.heldStage = heldStage;
        this.nextStage = nextStage;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isConnected(fragment.getActivity()) && (fragment.orderDatabase.countCustomers(fragment.distributionId) > 0) && fragment.checkLocation().equals("ok")) {

            // Built at click time, before the request: the time stamp followed by the ANDROID_ID,
            // sent as sendStage's last argument.
            final String url = ApiConfig.getCurrentDateTime() + DeviceInfo.getDeviceId(fragment.getActivity());

            fragment.setLoading(true);
            fragment.progressText.setText(fragment.getString(R.string.contactingserver));

            new OrderDetailsLoader(fragment.getActivity(), fragment.distributionId, fragment.distributionNo, DeviceInfo2.getTokenId(fragment.getActivity()), new DistributionStatusListener() {
                @Override
                public void onDistributionStatus(String remoteStatus) {
                    // parseInt throws on a non-numeric status. Any status other than the held one
                    // means the server has already moved on, so nothing is posted.
                    if (Integer.parseInt(remoteStatus) == heldStage) {
                        fragment.updateLocation();
                        // Loading stays on in this branch; only the mismatch branch clears it
                        // here.
                        fragment.sendStage(fragment.distributionId, fragment.distributionNo, nextStage, String.valueOf(fragment.checkInLatitude), String.valueOf(fragment.checkInLongitude), url);
                    } else {
                        fragment.orderDatabase.updateStatus(fragment.distributionId, remoteStatus);
                        fragment.setLoading(false);
                        // The screen follows the server's stage, e.g. a server at 23 while this
                        // button held 21 jumps straight to 23.
                        InstantOjekFragment.changeStage(fragment, Integer.parseInt(remoteStatus));
                    }
                }
            });

        } else {
            // Any of the three failed checks, including no stored customers or a location other
            // than "ok", shows this same connection warning.
            DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), fragment.getActivity());
        }
    }
}
