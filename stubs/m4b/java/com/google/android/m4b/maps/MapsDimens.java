// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps;

public final class MapsDimens {
  public static int maps_btn_margin;
  public static int maps_btn_zoom_y_margin;
}
