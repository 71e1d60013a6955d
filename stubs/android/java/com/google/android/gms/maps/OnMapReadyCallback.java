// Stand-in for Google Play services maps (client side, the host app isn't here): the ready callback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
