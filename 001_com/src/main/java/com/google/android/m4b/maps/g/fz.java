/*
 * Subclass of fe that passes its constructor bytes to super and overrides b to return f.a of an
 * empty string.
 */
package com.google.android.m4b.maps.g;

final class fz extends fe {

  fz(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
