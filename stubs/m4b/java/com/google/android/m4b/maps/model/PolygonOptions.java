// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import java.util.List;

/**
 * Constructor arguments are discarded, and every getter returns 0, false or null.
 */
public final class PolygonOptions {
  PolygonOptions(int versionCode, List points, List holes, float strokeWidth, int strokeColor, int fillColor, float zIndex, boolean geodesic, boolean visible) {
  }

  public int a() {
    return 0;
  }

  public List b() {
    return null;
  }

  public List<LatLng> c() {
    return null;
  }

  public float e() {
    return 0;
  }

  public int f() {
    return 0;
  }

  public int g() {
    return 0;
  }

  public float h() {
    return 0;
  }

  public boolean i() {
    return false;
  }

  public boolean j() {
    return false;
  }
}
