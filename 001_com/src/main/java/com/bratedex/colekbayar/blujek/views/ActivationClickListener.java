/*
 * Click handler that forwards a tap to its MessageFragment, which opens activation and notifies
 * the confirm listener.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ActivationClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    ActivationClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivation();
    }
}
