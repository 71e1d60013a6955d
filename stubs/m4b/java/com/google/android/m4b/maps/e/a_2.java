// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.e;

public final class a_2 {
  public static Object a;
}
