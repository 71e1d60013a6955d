/*
 * Holds a static array of two f entries, go and gp, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gn {
  static final f[] a = {
    new go(f.a("")),
    new gp(f.a(""))
  };
}
