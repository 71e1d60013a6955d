// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps;

public final class MapsDrawables {
  public static int maps_btn_myl;
  public static int maps_btn_myl_wear;
}
