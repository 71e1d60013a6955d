/*
 * Click handler for the call icon; like the circle handler, it dials the fragment's current
 * customerPhone through dialPhone.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class CallIconClickListener implements View.OnClickListener{
	final PickupDetailFragment fragment;
    CallIconClickListener(PickupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
    	fragment.dialPhone(fragment.customerPhone);
    }
}
