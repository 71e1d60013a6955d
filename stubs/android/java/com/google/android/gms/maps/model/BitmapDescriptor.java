// Stand-in for Google Play services maps (client side, the host app isn't here): an icon, named by where it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final String source;

    BitmapDescriptor(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return source;
    }
}
