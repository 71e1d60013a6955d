// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bv;

public final class t {
  public float a;
  public String c;
}
