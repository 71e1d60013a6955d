// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class CameraPosition {
  public static CameraPosition a(LatLng target, float zoom) {
    return null;
  }
}
