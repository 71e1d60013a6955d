/*
 * Tap handler that opens LockScreenActivity on top of the fragment's activity. It needs the
 * fragment to be attached, since getActivity() supplies the intent's context.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class LockScreenClickListener2 implements View.OnClickListener {
    final InstantOjekFragment fragment;

    LockScreenClickListener2(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Started without flags, so back returns to this screen.
        fragment.startActivity(new Intent(fragment.getActivity(), LockScreenActivity.class));
    }
}
