// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.cq;

public final class c_2 {
  public static com.google.android.m4b.maps.ad.c_2 a;
}
