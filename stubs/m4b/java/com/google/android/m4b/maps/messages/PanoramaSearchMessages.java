// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.messages;

public final class PanoramaSearchMessages {
  public static Object REQUEST;
  public static Object RESPONSE;
}
