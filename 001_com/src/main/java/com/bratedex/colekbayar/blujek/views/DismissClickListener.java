/*
 * On a click, passes the fragment's field to its dialPhone. The number is read at click time, so a
 * later change to that field is used.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InstantOjekFragment fragment;

    DismissClickListener(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // promoText holds the customer's phone number.
        fragment.dialPhone(fragment.promoText);
    }
}
