/*
 * Handles the next button. It opens ShoppingCostDialog with the fragment's job and outlet fields
 * only when the network is available and a customer row is stored for distributionId. Otherwise it
 * shows the check-connection warning, and it does so even when the network is up but no row
 * exists.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;

class ConfirmStartListener implements View.OnClickListener {
    final PickupDetailFragment fragment;
    ConfirmStartListener(PickupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(fragment.getActivity()) && fragment.database.countCustomers(fragment.distributionId)>0) {
            new ShoppingCostDialog(fragment,
                    fragment.getActivity(),
                    fragment.distributionId,
                    fragment.distributionNo,
                    fragment.outletId,
                    fragment.distributionType).show();
        }else{
            DialogUtils.showWarningDialog(fragment.getString(R.string.checkconnection), fragment.getActivity());
        }
    }
}
