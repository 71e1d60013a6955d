/*
 * Holds a static array of two f entries, gg and gh, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gf {
  static final f[] a = {
    new gg(f.a("")),
    new gh(f.a(""))
  };
}
