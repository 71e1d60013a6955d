/*
 * Layer factory that at uses through its field j: each method builds an ac through a static ac
 * method with the shared cache a and tile provider b. The b overloads and a(ac, Resources) also
 * attach a cg built from the client id c when df.az.b(c) is false, whereas a(av, Resources) and
 * c(av, Resources) do not.
 */
package com.google.android.m4b.maps.ap;

import android.content.res.Resources;

import com.google.android.m4b.maps.bb.cg;
import com.google.android.m4b.maps.bj.ac;

final class av implements bb
{
    
    private com.google.android.m4b.maps.bu.e a;
    
    private com.google.android.m4b.maps.bi.m b;
    
    private String c;
    
    private k d;
    
    av(com.google.android.m4b.maps.bu.e cache, com.google.android.m4b.maps.bi.m tileProvider, String clientId,
            k tileOverlay)
    {
        this.a = cache;
        this.b = tileProvider;
        this.c = clientId;
        this.d = tileOverlay;
    }

    @Override
    public ac a(com.google.android.m4b.maps.bb.av mapType, Resources res)
    {
        return ac.c(mapType, res, a, b);
    }

    /**
     * Only layerToCopy.o() is carried over; the new layer is always type av.a.
     */
    @Override
    public ac a(ac layerToCopy,
            Resources res)
    {
        ac layer = ac.a(layerToCopy.o(),
                com.google.android.m4b.maps.bb.av.a, res, a, b);
        if (!com.google.android.m4b.maps.df.az.b(c))
        {
            layer.a(new cg().a(c).a());
        }
        return layer;
    }

    /**
     * Built from d.e(); a result that is not a bj.b_2 fails the cast with ClassCastException.
     */
    @Override
    public com.google.android.m4b.maps.bj.b_2 a(Resources res)
    {
        return (com.google.android.m4b.maps.bj.b_2) ac.a(res,
                d.e(), a, b);
    }

    @Override
    public ac b(Resources res)
    {
        ac layer = 
                ac.a(res, com.google.android.m4b.maps.bb.av.f, a, b);
        if (!com.google.android.m4b.maps.df.az.b(c))
        {
            layer.a(new cg().a(c).a());
        }
        return layer;
    }

    @Override
    public ac b(com.google.android.m4b.maps.bb.av mapType, Resources res)
    {
        ac layer = ac.a(mapType, res, a, b);
        if (!com.google.android.m4b.maps.df.az.b(c))
        {
            layer.a(new cg().a(c).a());
        }
        return layer;
    }
    
    @Override
    public ac c(com.google.android.m4b.maps.bb.av mapType, Resources res)
    {
        return ac.b(mapType, res, a, b);
    } 
}
