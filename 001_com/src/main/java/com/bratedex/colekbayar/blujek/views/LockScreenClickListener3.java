/*
 * Click handler that starts LockScreenActivity from the fragment's host activity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class LockScreenClickListener3 implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    LockScreenClickListener3(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The fragment must be attached when the tap arrives, because getActivity() supplies the
        // launching context.
        Intent intent = new Intent(this.fragment.getActivity(), LockScreenActivity.class);
        this.fragment.startActivity(intent);
    }
}
