/*
 * Tap handler that asks the fragment to dial whatever its promoText field holds at the moment of
 * the tap.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final InstantOjekFragment fragment;

    RefreshClickListener3(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // promoText holds the customer's phone number.
        fragment.dialPhone(fragment.promoText);
    }
}
