package com.google.android.m4b.maps.g;

final class fk extends fe {
  fk(byte[] decodedBytes) {
    super(decodedBytes);
  }

  @Override
  protected final byte[] b() {
    return f.a(
        "");
  }
}
