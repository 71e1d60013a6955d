/*
 * Subclass of fe, stored in hn.a, that passes its byte array to fe's constructor and overrides b()
 * to return f.a output.
 */
package com.google.android.m4b.maps.g;

final class hp extends fe {
  hp(byte[] encoded) {
    super(encoded);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
