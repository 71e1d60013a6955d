// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bn;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bb.l;

import java.util.List;

public final class f {
  public static f a() {
    return null;
  }

  public static int a(List<l> polylines) {
    return 0;
  }

  public static int b(List<l> polylines) {
    return 0;
  }

  public void a(l polyline, float width, float height, h origin, int rotation, int start, int scale, com.google.android.m4b.maps.bo.n triangles, com.google.android.m4b.maps.bo.d outlines, com.google.android.m4b.maps.bo.i lines) {
  }
}
