/*
 * View holder cached on each shopping detail row's tag, keeping its quantity and item name text
 * views plus the owning adapter.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ShoppingDetailHolder {

    TextView quantityView;
    TextView itemNameView;
    final ShoppingDetailAdapter2 adapter;

    ShoppingDetailHolder(ShoppingDetailAdapter2 adapter){
        this.adapter = adapter;
    }
}
