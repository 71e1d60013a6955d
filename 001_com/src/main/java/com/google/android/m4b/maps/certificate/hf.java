package com.google.android.m4b.maps.certificate;

final class hf {
  static final f[] a = {
      new hg(f.a("")),
      new hh(f.a("")),
    };

}
