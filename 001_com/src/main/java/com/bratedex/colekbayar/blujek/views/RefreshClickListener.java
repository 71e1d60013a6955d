/*
 * Click handler bound to a fragment; reads the fragment's customerPhone field at click time and
 * passes it to dialPhone.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

/**
 * Dials the customer's phone.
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
