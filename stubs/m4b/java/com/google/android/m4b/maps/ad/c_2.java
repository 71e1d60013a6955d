// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ad;

public final class c_2 {
  public final c_2 a(int type, int tag, Object value) {
    return null;
  }
}
