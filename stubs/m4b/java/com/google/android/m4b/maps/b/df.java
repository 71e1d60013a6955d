// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.b;

import java.util.Map;

public final class df {
  public static <K, V> Map<K, V> a() {
    return null;
  }
}
