// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.platform;

public final class PlatformSupport {
  public static boolean supportsXLargeLayout() {
    return false;
  }

  public static boolean supportsSmallestScreenWidth() {
    return false;
  }
}
