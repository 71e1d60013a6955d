/*
 * Click handler that passes the fragment's origin coordinates to navigateToStep.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    NextClickListener(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateToStep(fragment.originCoordinates);
    }
}
