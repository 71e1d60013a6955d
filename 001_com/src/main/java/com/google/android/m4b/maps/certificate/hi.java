package com.google.android.m4b.maps.certificate;

final class hi {
  static final f[] a = {
      new hj(f.a("")),
    };

}
