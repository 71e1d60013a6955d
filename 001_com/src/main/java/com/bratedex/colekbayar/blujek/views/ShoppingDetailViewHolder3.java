/*
 * Row holder that caches the quantity and name TextViews of one inflated row, so
 * ShoppingDetailAdapter5 can refill recycled rows without lookups.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ShoppingDetailViewHolder3 {

    final ShoppingDetailAdapter5 sda;

    TextView quantityView;

    TextView nameView;

    ShoppingDetailViewHolder3(ShoppingDetailAdapter5 adapter) {
        this.sda = adapter;
    }
}
