// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.l;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

import java.util.List;

public final class by {
  public by(l outline, List<l> holes, int strokeWidth, int fillColor, int strokeColor, boolean closed) {
  }

  public static int a(int zoom, boolean animated) {
    return 0;
  }

  public void a(e renderer, y mapState) {
  }

  public void a(b_2 camera, e renderer) {
  }

  public void a(e renderer, b_2 camera, bj renderState) {
  }

  public void b(int color) {
  }

  public void c(int color) {
  }

  public void d(int width) {
  }

  public boolean e() {
    return false;
  }
}
