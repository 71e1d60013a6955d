/*
 * Click handler that starts navigation to the destination address. It acts only when
 * DistributionFragment holds non-empty origin and destination latitude and longitude strings;
 * otherwise the click does nothing.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class DestinationMapClickListener2
        implements View.OnClickListener
{

    final DistributionFragment owner;

    DestinationMapClickListener2( DistributionFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View v )
    {
        if ( !TextUtils.isEmpty( owner.originLatitude )
                && !TextUtils.isEmpty( owner.originLongitude )
                && !TextUtils.isEmpty( owner.destinationLatitude )
                && !TextUtils.isEmpty( owner.destinationLongitude ) )
        {
            owner.openNavigation( owner.destinationAddress );
        }
    }
}
