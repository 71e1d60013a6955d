/*
 * Click handler on the map fragment whose only action is to call the fragment's finishActivity
 * method.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

    final GoogleMapFragment fragment;

    RefreshClickListener2(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishActivity();
    }
}
