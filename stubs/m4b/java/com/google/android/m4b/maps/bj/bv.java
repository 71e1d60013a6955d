// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bp.af;

public interface bv {
  void c(af marker);

  void d(af marker);

  void e(af marker);
}
