// Stand-in for Google Play services maps (client side, the host app isn't here): a camera move, which a map that draws nothing ignores.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
