// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class cc {
  public static cc a(cc viewport, float scale, float margin) {
    return null;
  }

  public cd a() {
    return null;
  }

  public boolean a(h point) {
    return false;
  }

  public p b() {
    return null;
  }

  public boolean b(p bounds) {
    return false;
  }

  public p c() {
    return null;
  }
}
