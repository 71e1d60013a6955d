/*
 * Holds a static two-element array a of f objects, an hg and an hh, each built from f.a output
 * when the class loads.
 */
package com.google.android.m4b.maps.g;

final class hf {
  static final f[] a = {
      new hg(f.a("")),
      new hh(f.a("")),
    };

}
