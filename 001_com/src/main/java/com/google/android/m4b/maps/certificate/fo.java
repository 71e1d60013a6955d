package com.google.android.m4b.maps.certificate;

final class fo {
  static final f[] a = new f[] {
      new fp(f.a(
          "")),
      new fq(f.a(
          ""))
  };
}
