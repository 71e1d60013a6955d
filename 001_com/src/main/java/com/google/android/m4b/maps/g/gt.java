/*
 * Holds a static array of two f entries, gu and gv, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gt {
  static final f[] a = {
    new gu(f.a("")),
    new gv(f.a(""))
  };
}
