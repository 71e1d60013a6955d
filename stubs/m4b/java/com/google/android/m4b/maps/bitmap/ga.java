// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.aj.d;
import com.google.android.m4b.maps.aj.g;

public interface ga {
  d a();

  int b(g tile);
}
