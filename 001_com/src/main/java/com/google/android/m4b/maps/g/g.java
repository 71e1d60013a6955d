/*
 * Holds a static array of two f entries, an h and an i, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class g {
  static final f[] a = {
    new h(f.a("")),
    new i(f.a(""))
  };
}
