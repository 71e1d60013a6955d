/*
 * Installed by at.a(cw) on A().j(). On each item click it first calls ak.c_2.d(); only items of
 * type bp.l are then reported, and the rest are ignored.
 */
package com.google.android.m4b.maps.ap;

import android.os.RemoteException;

import com.google.android.m4b.maps.bj.bc;
import com.google.android.m4b.maps.de.cw;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.PointOfInterest;

/**
 * This handles POI click events passing them to listeners.  
 *
 */
final class ba implements bc
{
    private at b;

    private cw a;

    ba(at mapView, cw listener)
    {
        this.b = mapView;
        this.a = listener;
    }

    @Override
    public void a(com.google.android.m4b.maps.bj.ba item)
    {
        com.google.android.m4b.maps.ak.c_2.d();
        if (item instanceof com.google.android.m4b.maps.bp.l)
        {
            com.google.android.m4b.maps.bb.i label = ((com.google.android.m4b.maps.bp.l) item).i();
            String name = label.f();
            com.google.android.m4b.maps.bb.h point = label.c();

            try
            {
                // Position is built as d.a(h) does, from point.b() and point.d(), with the name
                // from the label and the id from item.k(); a RemoteException from the listener is
                // rethrown wrapped in model.p.
                a.a(new PointOfInterest(new LatLng(point.b(), point.d()),
                        name, item.k()));
            }
            catch (RemoteException e)
            {
                throw new com.google.android.m4b.maps.model.p(e);
            }
        }
    }
}
