/*
 * Refresh button handler that works only while the fragment's retryCount is still 0. It sets
 * syncing, shows the contacting-server text and requests the distribution status again. Once
 * retryCount is above 0, a click does nothing.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

import com.bratedex.colekbayar.R;

class RefreshClickListener4 implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    RefreshClickListener4(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.retryCount == 0) {
            fragment.setIsSyncing(true);
            fragment.progressAtasText.setText(fragment.getString(R.string.contactingserver));
            fragment.updateDistributionStatus(fragment.distributionId, fragment.distributionNo);
        }
    }
}
