// Stand-in for Google Play services (client side, the host app isn't here): the fused provider's listener.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
