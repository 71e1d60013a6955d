/*
 * Subclass of fe, listed first in gz.a, whose b override returns f.a of an empty string.
 */
package com.google.android.m4b.maps.g;

final class ha extends fe {

  ha(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
