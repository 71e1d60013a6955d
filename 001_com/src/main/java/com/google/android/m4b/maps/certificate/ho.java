package com.google.android.m4b.maps.certificate;

final class ho extends fe {
  ho(byte[] encoded) {
    super(encoded);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
