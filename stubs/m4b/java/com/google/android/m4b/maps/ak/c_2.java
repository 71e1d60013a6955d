// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ak;

public final class c_2 {
  public static void d() {
  }
}
