/*
 * Click handler that opens LockScreenActivity from the distribution fragment. It uses the
 * fragment's host activity as the context.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.view.View;

class OpenLockScreenClickListener2 implements View.OnClickListener {
    final DistributionFragment owner;

    OpenLockScreenClickListener2(DistributionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.getActivity(), LockScreenActivity.class));
    }
}
