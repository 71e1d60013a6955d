// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.g;

final class fw extends fe {
  fw(byte[] data) {
    super(data);
  }

  @Override
  protected final byte[] b() {
    return null;
  }
}
