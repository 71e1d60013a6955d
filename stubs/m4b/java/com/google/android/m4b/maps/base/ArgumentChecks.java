// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.base;

public final class ArgumentChecks {
  public static <T> T checkNotNull(T reference, Object message) {
    return null;
  }

  public static void checkArgument(boolean expression, String template, Object... args) {
  }
}
