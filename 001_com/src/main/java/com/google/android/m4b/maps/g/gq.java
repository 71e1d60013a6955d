/*
 * Holds a static array of two f entries, gr and gs, each built from f.a("").
 */
package com.google.android.m4b.maps.g;

final class gq {
  static final f[] a = {
    new gr(f.a("")),
    new gs(f.a(""))
  };
}
