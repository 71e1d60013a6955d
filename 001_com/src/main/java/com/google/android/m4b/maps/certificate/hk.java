package com.google.android.m4b.maps.certificate;

final class hk {
  static final f[] a = {
      new hl(f.a("")),
      new hm(f.a("")),
    };

}
