// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class n {
  public n() {
  }

  public n(int capacity) {
  }

  public void a(h point) {
  }

  public void b() {
  }

  public l c() {
    return null;
  }
}
