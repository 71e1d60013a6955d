/*
 * Click handler that passes the fragment's originPhone value to the fragment's dialPhone method
 * when the bound view is tapped.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ActionClickListener3 implements View.OnClickListener {
    final DistributionDetailFragment fragment;

    ActionClickListener3(DistributionDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.dialPhone(this.fragment.originPhone);
    }
}
