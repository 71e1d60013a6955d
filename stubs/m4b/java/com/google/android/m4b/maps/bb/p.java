// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class p {
  public p(h low, h high) {
  }

  public boolean b(p other) {
    return false;
  }

  public h c() {
    return null;
  }

  public h d() {
    return null;
  }

  public h e() {
    return null;
  }

  public int f() {
    return 0;
  }

  public int g() {
    return 0;
  }
}
