// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import java.util.List;

/**
 * Nothing passed to the constructor is kept, and every getter returns 0, false or null.
 */
public final class PolylineOptions {
  PolylineOptions(int versionCode, List points, float width, int color, float zIndex, boolean geodesic, boolean visible) {
  }

  public int a() {
    return 0;
  }

  public List<LatLng> b() {
    return null;
  }

  public float c() {
    return 0;
  }

  public int d() {
    return 0;
  }

  public float e() {
    return 0;
  }

  public boolean f() {
    return false;
  }

  public boolean g() {
    return false;
  }
}
