/*
 * Holds one shopping detail row's name and quantity views, kept as its view tag.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ShoppingDetailViewHolder4 {

    TextView nameView;
    TextView quantityView;
    final ShoppingDetailAdapter6 adapter;

    ShoppingDetailViewHolder4(ShoppingDetailAdapter6 adapter) {
        this.adapter = adapter;
    }
}
