// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class av {
  public static av a;
  public static av d;
  public static av e;
  public static av f;
  public static av j;
  public static av m;
  public static av n;
  public static av o;
  public static av x;
}
