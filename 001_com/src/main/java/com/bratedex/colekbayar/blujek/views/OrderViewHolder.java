/*
 * Holds a list row's three text views, so ProgressOrderAdapter looks them up only once per
 * inflated row.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class OrderViewHolder {

    TextView dateTimeView;
    TextView distributionNoView;
    TextView locationView;
    final ProgressOrderAdapter adapter;

    OrderViewHolder(ProgressOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
