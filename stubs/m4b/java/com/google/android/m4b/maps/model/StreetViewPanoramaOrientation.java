// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class StreetViewPanoramaOrientation {
  public StreetViewPanoramaOrientation(float tilt, float bearing) {
  }
}
