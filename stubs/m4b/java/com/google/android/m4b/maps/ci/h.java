// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ci;

public abstract class h {
  public byte[] b;

  public byte[] a() {
    return null;
  }

  public static byte[] a(h message) {
    return null;
  }
}
