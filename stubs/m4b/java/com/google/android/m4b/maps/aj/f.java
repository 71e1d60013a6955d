// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.aj;

public final class f {
  public f(int latitudeE6, int longitudeE6) {
  }

  public int a() {
    return 0;
  }

  public int b() {
    return 0;
  }
}
