// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.az;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;

public class k {
  public float a(b_2 camera, h point) {
    return 0;
  }
}
