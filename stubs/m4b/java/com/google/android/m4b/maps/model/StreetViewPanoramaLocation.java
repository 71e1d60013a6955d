// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class StreetViewPanoramaLocation {
  public StreetViewPanoramaLink[] a;
  public LatLng b;
  public String c;
  public LatLng position;
  public String panoId;

  StreetViewPanoramaLocation(int versionCode, StreetViewPanoramaLink[] links, LatLng position, String panoId) {
  }

  public int a() {
    return 0;
  }
}
