/*
 * Click handler that dials the destination contact's phone number through the owning
 * DistributionFragment's dialPhone.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class DestinationCallClickListener2
        implements View.OnClickListener
{

    final DistributionFragment owner;

    DestinationCallClickListener2( DistributionFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View v )
    {
        owner.dialPhone( owner.destinationPhone );
    }
}
