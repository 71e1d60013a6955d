// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class g {
  public g a(LatLng point) {
    return null;
  }

  public LatLngBounds a() {
    return null;
  }
}
