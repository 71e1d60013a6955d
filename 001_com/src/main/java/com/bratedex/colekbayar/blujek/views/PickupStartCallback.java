/*
 * Callback for the first server fetch started in DistributionFragment.onCreateView. It always ends
 * the loading state, then loads the stored job only when the fetch reports success.
 */
package com.bratedex.colekbayar.blujek.views;

import com.bratedex.colekbayar.blujek.controls.BooleanCallback;

class PickupStartCallback
        implements BooleanCallback
{

    final DistributionFragment owner;
    final String               distId;

    PickupStartCallback( DistributionFragment owner, String distId )
    {
        this.owner = owner;
        this.distId = distId;
    }

    @Override
    public void onResult( boolean status )
    {
        owner.setLoading( false );
        if ( status )
            owner.loadDistribution( distId );
    }
}
