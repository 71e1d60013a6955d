// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

public final class ah {
  public static void a(e renderer, b_2 camera, h origin, float scale) {
  }

  public static void b(e renderer, b_2 camera, h origin, int scale) {
  }
}
