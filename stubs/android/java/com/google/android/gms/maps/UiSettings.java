// Stand-in for Google Play services maps (client side, the host app isn't here): the map's UI switches.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
