// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.g;

final class cu extends fe {
  cu(byte[] data) {
    super(data);
  }

  @Override
  protected final byte[] b() {
    return null;
  }
}
