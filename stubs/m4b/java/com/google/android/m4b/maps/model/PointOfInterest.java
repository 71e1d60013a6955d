// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class PointOfInterest {
  public LatLng a;
  public String b;
  public String c;

  PointOfInterest(int versionCode, LatLng position, String name, String placeId) {
  }

  public PointOfInterest(LatLng position, String name, String placeId) {
  }

  public int a() {
    return 0;
  }
}
