/*
 * Click handler that passes the fragment's current customerPhone to dialPhone; the clicked view
 * itself is not used.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

/**
 * Runs the same call as RefreshClickListener.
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
