// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.LatLng;

import java.util.List;

public interface bi {
  String a();

  List<LatLng> b();

  HoleList d();

  float e();

  int f();

  int g();

  boolean h();

  float i();
}
