// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.messages;

public final class LocationMessages {
  public static Object LOCATION;
  public static Object POINT;
  public static Object SEARCH_AREA;
}
