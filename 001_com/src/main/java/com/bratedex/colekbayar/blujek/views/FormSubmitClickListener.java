/*
 * Starts navigation to the ride's destination address on a tap, but only once the fragment holds
 * both origin and destination coordinates.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class FormSubmitClickListener implements View.OnClickListener {
    final InstantOjekFragment fragment;

    FormSubmitClickListener(InstantOjekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Requires all four coordinates; navigation itself uses the address text.
        if (!(TextUtils.isEmpty(fragment.originLatitude) || TextUtils.isEmpty(fragment.originLongitude) || TextUtils.isEmpty(fragment.destinationLatitude) || TextUtils.isEmpty(fragment.destinationLongitude))) {
            // Reached only when none of the four is null or empty. A tap before the coordinates
            // load is silently ignored.
            fragment.navigateTo(fragment.destinationAddress);
        }
    }
}
