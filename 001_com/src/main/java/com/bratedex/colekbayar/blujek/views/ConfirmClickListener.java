/*
 * Click handler that dials the origin customer number held on the courier pickup fragment whenever
 * its view is tapped.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final CourierPickupDetailFragment fragment;

	ConfirmClickListener(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialPhone(fragment.originCustomerNo);
	}
}
