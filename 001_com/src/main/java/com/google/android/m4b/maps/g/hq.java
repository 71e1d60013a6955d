/*
 * Holds a static two-element array a of f objects, an hr and an hs, each built from f.a output
 * when the class loads.
 */
package com.google.android.m4b.maps.g;

final class hq {
  static final f[] a = {
      new hr(f.a("")),
      new hs(f.a("")),
    };

}
