// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.util;

public final class Checks {
  public static <T> T checkNotNull(T reference) {
    return null;
  }

  public static <T> T checkNotNull(T reference, Object message) {
    return null;
  }

  public static void checkArgument(boolean expression, Object message) {
  }
}
