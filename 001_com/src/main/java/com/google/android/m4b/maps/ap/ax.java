/*
 * Click handler installed by at.D(): a(worldPoint) converts the point with d.a and passes it to
 * at.o_4, and b(worldPoint) does the same for at.n. Each does nothing when its listener is null,
 * and a RemoteException from a listener is rethrown wrapped in model.p.
 */
package com.google.android.m4b.maps.ap;

import android.os.RemoteException;

import com.google.android.m4b.maps.bj.ch;

final class ax implements ch
{
    
    private at a;
    
    ax(at mapView)
    {
        this.a = mapView;
    }
    
    @Override
    public void a(com.google.android.m4b.maps.bb.h worldPoint)
    {
        if (a.o_4 != null)
        {
            try
            {
                a.o_4.a(d.a(worldPoint));
            }
            catch (RemoteException e)
            {
                throw new com.google.android.m4b.maps.model.p(e);
            }
        }
    }

    @Override
    public void b(com.google.android.m4b.maps.bb.h worldPoint)
    {
        if (a.n != null)
        {
            try
            {
                a.n.a(d.a(worldPoint));
            }
            catch (RemoteException e)
            {
                throw new com.google.android.m4b.maps.model.p(e);
            }
        }
    }
}
