/*
 * Holds the three text views of one order-history row so that recycled rows skip repeated
 * findViewById lookups.
 */
package com.bratedex.colekbayar.blujek.views;

import android.widget.TextView;

class OrderHistoryViewHolder {
	final OrderHistoryAdapter adapter;
	TextView dateTimeView;
	TextView distributionNoView;
	TextView locationView;

	OrderHistoryViewHolder(OrderHistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
