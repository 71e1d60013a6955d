// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

public final class bj {
  public bj(bj other) {
  }

  public void a(int pass) {
  }

  public int b() {
    return 0;
  }
}
