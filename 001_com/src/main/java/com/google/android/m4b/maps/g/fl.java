/*
 * Holds a static two-element f array, an fm then an fn, built once when the class is initialized.
 */
package com.google.android.m4b.maps.g;

final class fl {
  static final f[] a = new f[] {
      new fm(f.a(
          "")),
      new fn(f.a(
          ""))
  };
}
