/*
 * Click handler that dials the origin customer number stored on the courier pickup fragment
 * whenever its view is tapped.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	final CourierPickupDetailFragment fragment;

	RetryClickListener2(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialPhone(fragment.originCustomerNo);
	}
}
