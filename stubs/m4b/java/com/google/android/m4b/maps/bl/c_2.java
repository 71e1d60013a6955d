// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bl;

import com.google.android.m4b.maps.bb.h;

public final class c_2 {
  public float a() {
    return 0;
  }

  public h c() {
    return null;
  }

  public float d() {
    return 0;
  }

  public float e() {
    return 0;
  }
}
