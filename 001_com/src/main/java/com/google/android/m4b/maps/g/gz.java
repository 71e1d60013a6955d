/*
 * Holds a static array of two f entries, ha and hb, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gz {
  static final f[] a = {
    new ha(f.a("")),
    new hb(f.a(""))
  };
}
