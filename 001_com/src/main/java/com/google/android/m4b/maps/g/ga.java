/*
 * Holds a static array of four f entries, gb through ge, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class ga {
  static final f[] a = {
    new gb(f.a("")),
    new gc(f.a("")),
    new gd(f.a("")),
    new ge(f.a(""))
  };
}
