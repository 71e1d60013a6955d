/*
 * Holds a static two-element f array, an fp then an fq, built once when the class is initialized.
 */
package com.google.android.m4b.maps.g;

final class fo {
  static final f[] a = new f[] {
      new fp(f.a(
          "")),
      new fq(f.a(
          ""))
  };
}
