/*
 * Holds a static two-element f array, one fy and one fz, each built from f.a bytes when fx is
 * first initialized.
 */
package com.google.android.m4b.maps.g;

/*package*/ final class fx {

  static final f[] a = new f[] {
    new fy(f.a("")),
    new fz(f.a(""))
  };
}
