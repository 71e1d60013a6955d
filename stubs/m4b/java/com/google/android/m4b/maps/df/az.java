// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.df;

public final class az {
  public static boolean b(String value) {
    return false;
  }
}
