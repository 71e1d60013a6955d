// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.collect;

import java.util.Map;

public final class MapFactory {
  public static <K, V> Map<K, V> newMap() {
    return null;
  }
}
