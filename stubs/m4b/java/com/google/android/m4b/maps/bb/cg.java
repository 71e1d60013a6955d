// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bb;

public final class cg {
  public cg a(String clientId) {
    return null;
  }

  public Object a() {
    return null;
  }
}
