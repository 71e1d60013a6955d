/*
 * Click handler that asks the courier pickup fragment to open its image viewer with the argument
 * 1.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class Step1ClickListener implements View.OnClickListener {
	final CourierPickupDetailFragment fragment;

	Step1ClickListener(CourierPickupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openImageViewer(1);
	}
}
