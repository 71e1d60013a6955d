package com.google.android.m4b.maps.certificate;

final class hp extends fe {
  hp(byte[] encoded) {
    super(encoded);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
