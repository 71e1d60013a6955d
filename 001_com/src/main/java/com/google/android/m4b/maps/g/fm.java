/*
 * Passes its constructor bytes to fe and overrides b to return the result of f.a.
 */
package com.google.android.m4b.maps.g;

final class fm extends fe {
  fm(byte[] decodedBytes) {
    super(decodedBytes);
  }

  @Override
  protected final byte[] b() {
    return f.a(
        "");
  }
}
