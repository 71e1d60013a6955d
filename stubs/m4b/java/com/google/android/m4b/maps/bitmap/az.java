// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import java.util.List;

public interface az {
  aw a(av marker);

  List<av> d();
}
