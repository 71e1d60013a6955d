/*
 * Holds a static two-element array: an hu, then an hv, each built from f.a output.
 */
package com.google.android.m4b.maps.g;

final class ht {
  static final f[] a = new f[] {
      new hu(f.a("")),
      new hv(f.a(""))
  };
}
