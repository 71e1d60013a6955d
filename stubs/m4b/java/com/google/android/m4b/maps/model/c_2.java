// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class c_2 {
  public c_2 a(LatLng target) {
    return null;
  }

  public c_2 a(float zoom) {
    return null;
  }

  public c_2 b(float tilt) {
    return null;
  }

  public c_2 c(float bearing) {
    return null;
  }

  public CameraPosition a() {
    return null;
  }
}
