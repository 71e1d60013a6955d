/*
 * Passes the constructor buffer to fe, and b() supplies its bytes through f.a.
 */
package com.google.android.m4b.maps.g;

final class hu extends fe {
  hu(byte[] buffer) {
    super(buffer);
  }
  
  @Override protected final byte[] b() {
    return f.a("");
  }
}
