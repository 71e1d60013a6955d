// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.l;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

public final class bt {
  public bt(l polyline, float width, int color, Object style) {
  }

  public void a(float width) {
  }

  public void b(int color) {
  }

  public void a(b_2 camera, e renderer) {
  }

  public void a(e renderer, b_2 camera, bj renderState) {
  }

  public boolean e() {
    return false;
  }
}
