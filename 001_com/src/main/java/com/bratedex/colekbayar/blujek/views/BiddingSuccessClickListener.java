/*
 * Forwards a tap on the bidding-success OK button to the fragment's openOrder, which opens the
 * order screen and then notifies the host.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class BiddingSuccessClickListener implements View.OnClickListener {

	final BiddingSuccessFragment2 fragment;
	
	BiddingSuccessClickListener(BiddingSuccessFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.openOrder();
	}

}
