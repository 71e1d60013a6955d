/*
 * Delayed task that stores the view's RelativeLayout params on LockScreenActivity, hides the view
 * and finishes the activity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;
import android.widget.RelativeLayout;

class HideViewRunnable implements Runnable {
	final HideOnLongClickListener listener;
	final View view;

	HideViewRunnable(HideOnLongClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	public void run() {
		// The cast requires the view's parent to be a RelativeLayout; any other params type throws
		// ClassCastException.
		listener.activity.layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		view.setLayoutParams(listener.activity.layoutParams);
		view.setVisibility(View.GONE);
		listener.activity.finish();
	}
}
