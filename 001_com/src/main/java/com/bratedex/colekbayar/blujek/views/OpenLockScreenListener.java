/*
 * Click handler that starts LockScreenActivity from the detail fragment; the intent carries no
 * extras and no flags.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class OpenLockScreenListener implements View.OnClickListener {
    final DistributionDetailFragment2 fragment;

    OpenLockScreenListener(DistributionDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),LockScreenActivity.class);
        fragment.startActivity(intent);
    }
}
