package com.bratedex.colekbayar.blujek.views;

import android.view.View;

/**
 * Reloads the distribution using the fragment's refreshData.
 */
class RefreshClickListener implements View.OnClickListener {
	final DeliveryFragment fragment;

	RefreshClickListener(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialPhone(fragment.customerPhone);
	}
}
