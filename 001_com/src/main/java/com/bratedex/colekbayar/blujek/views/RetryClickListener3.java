package com.bratedex.colekbayar.blujek.views;

import android.view.View;

/**
 * Retry runs the same reload as RefreshClickListener.
 */
class RetryClickListener3 implements View.OnClickListener {
	final DeliveryFragment fragment;

	RetryClickListener3(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialPhone(fragment.customerPhone);
	}
}
