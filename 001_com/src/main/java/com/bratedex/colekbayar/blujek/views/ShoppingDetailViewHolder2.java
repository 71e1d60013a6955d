/*
 * Holder for the two text views of one shopping-detail row, cached in that row's tag.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ShoppingDetailViewHolder2 {
	final ShoppingDetailAdapter4 adapter;

	ShoppingDetailViewHolder2(ShoppingDetailAdapter4 adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView quantityView;
}
