/*
 * Click handler for the round call image: it passes the fragment's customerPhone, read at click
 * time, to dialPhone.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class CallCircleClickListener implements View.OnClickListener{
    final PickupDetailFragment fragment;
    CallCircleClickListener(PickupDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public void onClick(View v){
    	fragment.dialPhone(fragment.customerPhone);
    }
}
