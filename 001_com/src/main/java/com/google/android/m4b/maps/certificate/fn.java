package com.google.android.m4b.maps.certificate;

final class fn extends fe {
  fn(byte[] decodedBytes) {
    super(decodedBytes);
  }

  @Override
  protected final byte[] b() {
    return f.a(
        "");
  }
}
