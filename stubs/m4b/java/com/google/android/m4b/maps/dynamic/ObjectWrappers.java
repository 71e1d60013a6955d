// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.dynamic;

public final class ObjectWrappers {
  public static ObjectWrapper wrap(Object value) {
    return null;
  }

  public static Object unwrap(ObjectWrapper wrapper) {
    return null;
  }
}
