// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.util;

public final class ToStringHelpers {
  public static ToStringHelpers forObject(Object self) {
    return null;
  }

  public ToStringHelpers add(String name, Object value) {
    return null;
  }
}
