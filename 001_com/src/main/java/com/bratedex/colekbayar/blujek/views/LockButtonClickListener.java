/*
 * Opens LockScreenActivity from the fragment's activity when the lock button, made visible by
 * setStopMode(true) in status 40, is tapped.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class LockButtonClickListener implements View.OnClickListener {
    final RideDeliverFragment fragment;

    LockButtonClickListener(RideDeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent lockIntent = new Intent(fragment.getActivity(), LockScreenActivity.class);
        fragment.startActivity(lockIntent);
    }
}
