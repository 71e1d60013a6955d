/*
 * Receives the outcome of a location check, hides the loading view either way, and loads the
 * pending distribution only when the result is true.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.BooleanCallback;

class LocationCheckCallback implements BooleanCallback {
	final DeliveryFragment fragment;
	final String pendingDistribution;

	LocationCheckCallback(DeliveryFragment fragment, String pendingDistribution) {
		this.fragment = fragment;
		this.pendingDistribution = pendingDistribution;
	}

	@Override
	public void onResult(boolean result) {
		fragment.showLoading(false);
		if (result) {
			fragment.loadDistribution(pendingDistribution);
		}
	}
}
