/*
 * Caches the two text views of one list row so ItemListAdapter can refill them without calling
 * findViewById again.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ItemViewHolder {
    final ItemListAdapter adapter;
    TextView quantityView;
    TextView itemNameView;

    ItemViewHolder(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
}
