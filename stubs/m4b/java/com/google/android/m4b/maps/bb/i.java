// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class i {
  public h c() {
    return null;
  }

  public String f() {
    return null;
  }
}
