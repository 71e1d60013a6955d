/*
 * Holds a static array of two f entries, gx and gy, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gw {
  static final f[] a = {
    new gx(f.a("")),
    new gy(f.a(""))
  };
}
