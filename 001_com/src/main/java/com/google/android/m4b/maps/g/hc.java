/*
 * Holds a static two-element array a of f objects, an hd and an he, each built from f.a output
 * when the class loads.
 */
package com.google.android.m4b.maps.g;

final class hc {
  static final f[] a = {
      new hd(f.a("")),
      new he(f.a("")),
    };

}
