// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class cd {
  public static cd a(p bounds) {
    return null;
  }

  public boolean a(h point) {
    return false;
  }

  public p b() {
    return null;
  }

  public float d() {
    return 0;
  }

  public float e() {
    return 0;
  }

  public h f() {
    return null;
  }

  public h g() {
    return null;
  }
}
