/*
 * Viewport callback that at's constructor registers through f.a; it only stores the view.
 */
package com.google.android.m4b.maps.ap;

final class aw implements com.google.android.m4b.maps.bj.av
{
    private at a;
    
    aw(at mapView)
    {
        this.a = mapView;
    }
}
