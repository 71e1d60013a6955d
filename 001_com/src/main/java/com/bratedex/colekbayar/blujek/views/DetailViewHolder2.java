/*
 * Row view holder for the shopping detail list, caching the quantity and item-name text views so
 * the adapter can skip repeated findViewById lookups.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class DetailViewHolder2 {
    TextView quantityText;
    TextView itemNameText;

    final ShoppingDetailAdapter7 adapter;

    DetailViewHolder2(ShoppingDetailAdapter7 adapter) {
        this.adapter = adapter;
    }
}
