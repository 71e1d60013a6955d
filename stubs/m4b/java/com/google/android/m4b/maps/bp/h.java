// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bp;

import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

public interface h {
  void a(e renderer, b_2 camera, bj renderState);

  void b(e renderer);

  void c(e renderer);
}
