package com.google.android.m4b.maps.certificate;

final class hq {
  static final f[] a = {
      new hr(f.a("")),
      new hs(f.a("")),
    };

}
