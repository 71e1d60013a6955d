// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.b;

import java.util.ArrayList;
import java.util.Collection;

public final class ax {
  public static <T> ArrayList<T> a(int capacity) {
    return null;
  }

  public static <T> ArrayList<T> a(T[] items) {
    return null;
  }

  public static <T> ArrayList<T> a(Collection<? extends T> items) {
    return null;
  }
}
