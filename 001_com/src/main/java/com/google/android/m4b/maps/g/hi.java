/*
 * Holds a static one-element array a containing a single hj, built from f.a output when the class
 * loads.
 */
package com.google.android.m4b.maps.g;

final class hi {
  static final f[] a = {
      new hj(f.a("")),
    };

}
