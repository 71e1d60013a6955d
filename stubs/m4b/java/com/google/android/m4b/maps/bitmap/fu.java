// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.LatLngBounds;

public interface fu {
  String a();

  float e();

  LatLngBounds g();

  float k();

  float l();

  float n();

  float p();

  boolean r();

  com.google.android.m4b.maps.bj.bd s();
}
