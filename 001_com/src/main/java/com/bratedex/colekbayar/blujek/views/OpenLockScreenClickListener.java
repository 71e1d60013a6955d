/*
 * Click handler that starts LockScreenActivity from the fragment's activity; the clicked view is
 * not used.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class OpenLockScreenClickListener implements View.OnClickListener {
	final DeliveryFragment fragment;

	OpenLockScreenClickListener(DeliveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent lockScreenIntent = new Intent(fragment.getActivity(), LockScreenActivity.class);
		fragment.startActivity(lockScreenIntent);
	}
}
