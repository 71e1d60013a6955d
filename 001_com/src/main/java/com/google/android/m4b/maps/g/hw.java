/*
 * Holds a static two-element array: an hx, then an hy, each built from f.a output.
 */
package com.google.android.m4b.maps.g;

final class hw {
  static final f[] a = new f[] {
      new hx(f.a("")),
      new hy(f.a(""))
  };
}
