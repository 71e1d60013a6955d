// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

public class p extends com.google.android.m4b.maps.az.k {
  public void a(e renderer, b_2 camera, bj renderState, h origin) {
  }

  public void a(e renderer, bj renderState) {
  }
}
