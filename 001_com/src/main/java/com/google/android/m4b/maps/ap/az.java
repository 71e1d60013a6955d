/*
 * Adapter installed by at.a(as): a(point) ignores the point and returns the listener's f(), and
 * b(point) always returns false.
 */
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bj.cg;

final class az implements cg
{

    private at b;

    private as a;

    az(at mapView, as listener)
    {
        this.b = mapView;
        this.a = listener;
    }

    @Override
    public boolean a(com.google.android.m4b.maps.bb.h point)
    {
        return a.f();
    }

    @Override
    public boolean b(com.google.android.m4b.maps.bb.h point)
    {
        return false;
    }
}
