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
		// Submits only when name, phone, address and note are all non-empty; otherwise the tap
		// does nothing.
		if (!TextUtils.isEmpty(fragment.recipientName) && !TextUtils.isEmpty(fragment.recipientPhone)
				&& !TextUtils.isEmpty(fragment.recipientAddress) && !TextUtils.isEmpty(fragment.recipientNote))
			fragment.submitForm(fragment.formData);
	}
}
