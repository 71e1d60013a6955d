/*
 * View holder that caches a list row's name and quantity text views and keeps a link back to its
 * adapter.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class ShoppingDetailHolder2 {
	final ShoppingDetailAdapter3 adapter;
	TextView nameView;
	TextView quantityView;

	ShoppingDetailHolder2(ShoppingDetailAdapter3 adapter) {
		this.adapter = adapter;
	}
}
