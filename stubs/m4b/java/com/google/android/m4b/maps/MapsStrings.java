// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps;

public final class MapsStrings {
  public static int maps_MY_LOCATION_ALT_TEXT;
}
