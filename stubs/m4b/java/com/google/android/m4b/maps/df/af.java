// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.df;

public final class af {
  public static <T> T a(T reference) {
    return null;
  }
}
