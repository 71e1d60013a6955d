package com.google.android.m4b.maps.certificate;

final class hn {
  static final f[] a = {
      new ho(f.a("")),
      new hp(f.a("")),
    };

}
