// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class LatLngBounds {
  public LatLng a;
  public LatLng b;

  public static g b() {
    return null;
  }
}
