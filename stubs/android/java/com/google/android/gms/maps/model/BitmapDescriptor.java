// Stand-in for Google Play services maps (client side, the host app isn't here): an icon, which a map that draws nothing never shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
