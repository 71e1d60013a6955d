// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.model.LatLng;

public interface av {
  MarkerCallbacks G();

  String a();

  void b(LatLng position);

  LatLng d();

  LatLng e();

  Bitmap f();

  float g();

  float h();

  float i();

  float j();

  float k();

  float l();

  float m();

  float n();

  String o();

  String p();

  String q();

  float r();

  boolean t();

  boolean y();

  boolean A();

  float C();

  float E();
}
