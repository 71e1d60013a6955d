/*
 * Holds a static two-element array: an ia, then an ib, each built from f.a output.
 */
package com.google.android.m4b.maps.g;

final class hz {
  static final f[] a = new f[] {
      new ia(f.a("")),
      new ib(f.a(""))
  };
}
