/*
 * Holds a row's quantity and name views so ShoppingDetailAdapter can reuse them from the tag
 * without looking them up again.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ShoppingDetailViewHolder {
	final ShoppingDetailAdapter adapter;

	ShoppingDetailViewHolder(ShoppingDetailAdapter adapter) {
		this.adapter = adapter;
	}

	TextView quantityView;
	TextView nameView;
}
