// Stand-in for Google Play services maps (client side, the host app isn't here): the map's UI switches, which change nothing on a map that draws nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
