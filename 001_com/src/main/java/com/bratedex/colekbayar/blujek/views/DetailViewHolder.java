/*
 * Keeps a row's quantity and name text views so recycled rows skip findViewById lookups.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class DetailViewHolder {
    final DetailListAdapter adapter;
    TextView quantityView;
    TextView nameView;

    DetailViewHolder(DetailListAdapter adapter) {
        this.adapter = adapter;
    }
}
