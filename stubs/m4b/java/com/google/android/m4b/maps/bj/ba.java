// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bl.b_2;

public class ba {
  public int a(float x, float y, b_2 camera) {
    return 0;
  }

  public String k() {
    return null;
  }

  public boolean l() {
    return false;
  }
}
