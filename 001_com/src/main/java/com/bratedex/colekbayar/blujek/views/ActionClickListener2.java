/*
 * Click handler that passes each tap straight to the courier pickup fragment's camera-opening
 * method.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
	final CourierPickupDetailFragment fragment;

	ActionClickListener2(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openCamera();
	}
}
