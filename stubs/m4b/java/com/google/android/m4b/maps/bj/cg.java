// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.h;

public interface cg {
  boolean a(h point);

  boolean b(h point);
}
