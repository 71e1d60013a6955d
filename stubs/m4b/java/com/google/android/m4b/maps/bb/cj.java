// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

import java.util.List;

public final class cj {
  public cj(p bounds) {
  }

  public void a(l polyline, List<l> result) {
  }
}
