/*
 * Holds a static array of two f entries, gj and gk, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gi {
  static final f[] a = {
    new gj(f.a("")),
    new gk(f.a(""))
  };
}
