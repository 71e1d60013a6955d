// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bl.c_2;

final class aq {
  aq(com.google.android.m4b.maps.bj.aj engine, at view) {
  }

  c_2 a(c_2 position, float zoom) {
    return null;
  }
}
