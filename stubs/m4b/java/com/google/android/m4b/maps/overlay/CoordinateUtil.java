// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.bb.cd;
import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

final class CoordinateUtil {
  static h toProtoLatLng(LatLng latLng) {
    return null;
  }

  static cd toCameraUpdate(LatLngBounds bounds) {
    return null;
  }
}
