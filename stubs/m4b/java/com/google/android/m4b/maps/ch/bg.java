// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public final class bg {
  public static bh b() {
    return null;
  }

  public final int c() {
    return 0;
  }

  public final void a(j output) {
  }
}
