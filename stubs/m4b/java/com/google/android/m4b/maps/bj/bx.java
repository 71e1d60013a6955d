// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

public enum bx {
  DESATURATE,
  LAYER_MARKERS,
  UNUSED
}
