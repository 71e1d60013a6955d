// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.br;

public final class c_2 {
  public static c_2 t;
  public static c_2 u;
}
