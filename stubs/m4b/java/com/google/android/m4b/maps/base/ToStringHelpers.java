// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.base;

public final class ToStringHelpers {
  public static ToStringHelpers of(Object self) {
    return null;
  }

  public ToStringHelpers add(String name, Object value) {
    return null;
  }
}
