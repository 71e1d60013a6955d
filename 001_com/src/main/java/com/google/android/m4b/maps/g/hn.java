/*
 * Holds a static two-element array a with one ho and one hp, the fe subclasses below, each built
 * from f.a output at class load.
 */
package com.google.android.m4b.maps.g;

final class hn {
  static final f[] a = {
      new ho(f.a("")),
      new hp(f.a("")),
    };

}
