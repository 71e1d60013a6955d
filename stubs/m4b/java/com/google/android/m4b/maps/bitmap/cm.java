// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

public final class cm {
  public float b() {
    return 0;
  }

  public float d() {
    return 0;
  }

  public float e() {
    return 0;
  }
}
