// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

import android.os.IBinder;

/**
 * The constructor keeps none of its fourteen arguments, and every getter returns 0, false or null.
 */
public final class MarkerOptions {
  MarkerOptions(int versionCode, LatLng position, String title, String snippet, IBinder icon, float anchorU, float anchorV, boolean draggable, boolean visible, boolean flat, float rotation, float infoWindowAnchorU, float alpha, float infoWindowAnchorV) {
  }

  public int a() {
    return 0;
  }

  public IBinder b() {
    return null;
  }

  public LatLng c() {
    return null;
  }

  public String d() {
    return null;
  }

  public String e() {
    return null;
  }

  public float g() {
    return 0;
  }

  public float h() {
    return 0;
  }

  public boolean i() {
    return false;
  }

  public boolean j() {
    return false;
  }

  public boolean k() {
    return false;
  }

  public float l() {
    return 0;
  }

  public float m() {
    return 0;
  }

  public float n() {
    return 0;
  }

  public float o() {
    return 0;
  }
}
