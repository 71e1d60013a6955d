// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

public interface f {
  void a();

  void a(ga tile);
}
