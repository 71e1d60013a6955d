// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

public interface MarkerCallbacks {
  InfoWindowRenderer b();

  void d(av marker);

  void e(av marker);

  void f(av marker);

  boolean g(av marker);

  void h(av marker);
}
