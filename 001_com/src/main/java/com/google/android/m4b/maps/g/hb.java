/*
 * Subclass of fe that passes its byte array to fe's constructor and overrides b() to return the
 * result of f.a.
 */
package com.google.android.m4b.maps.g;

final class hb extends fe {
  hb(byte[] encoded) {
    super(encoded);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
