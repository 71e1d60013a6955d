/*
 * Click handler that starts LockScreenActivity from the order detail fragment, using the
 * fragment's host activity as the Intent context.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class LockScreenClickListener implements View.OnClickListener {

    final OrderDetailFragment activity;

    LockScreenClickListener(OrderDetailFragment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), LockScreenActivity.class);
        activity.startActivity(intent);
    }
}
