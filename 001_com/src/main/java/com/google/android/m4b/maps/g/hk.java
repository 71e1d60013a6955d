/*
 * Holds a static two-element array a of f objects, an hl and an hm, each built from f.a output
 * when the class loads.
 */
package com.google.android.m4b.maps.g;

final class hk {
  static final f[] a = {
      new hl(f.a("")),
      new hm(f.a("")),
    };

}
