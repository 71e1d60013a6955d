/*
 * Click handler that opens navigation from the origin address, but only when all four of the
 * origin and destination latitude and longitude strings are non-empty; otherwise the click does
 * nothing.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class SubmitFormClickListener implements View.OnClickListener {
	final DeliveryFragment fragment;

	SubmitFormClickListener(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(fragment.originLatitude) && !TextUtils.isEmpty(fragment.originLongitude)
				&& !TextUtils.isEmpty(fragment.destinationLatitude) && !TextUtils.isEmpty(fragment.destinationLongitude))
			fragment.openNavigation(fragment.originAddress);
	}
}
