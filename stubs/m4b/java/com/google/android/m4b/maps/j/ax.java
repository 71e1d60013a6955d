// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.j;

public final class ax {
  public static void b(boolean expression, Object message) {
  }
}
