// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.model;

public final class MapsEngineLayerOptions {
  MapsEngineLayerOptions(int versionCode, MapsEngineLayerInfo layerInfo, boolean clickable, float zIndex, boolean visible) {
  }

  public int a() {
    return 0;
  }

  public MapsEngineLayerInfo b() {
    return null;
  }

  public float c() {
    return 0;
  }

  public boolean d() {
    return false;
  }

  public boolean e() {
    return false;
  }
}
