/*
 * Long-press handler for LockScreenActivity that posts a HideViewRunnable to the given Handler to
 * run three seconds later.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Handler;
import android.view.View;

class HideOnLongClickListener implements View.OnLongClickListener {
	final LockScreenActivity activity;
	final Handler handler;

	HideOnLongClickListener(LockScreenActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public boolean onLongClick(View view) {
		HideViewRunnable hideViewRunnable = new HideViewRunnable(this, view);
		handler.postDelayed(hideViewRunnable, 3000);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
