/*
 * Holds a static two-element f array, one fs and one ft, each built from f.a bytes when fr is
 * first initialized.
 */
package com.google.android.m4b.maps.g;

/*package*/ final class fr {

  static final f[] a = new f[] {
    new fs(f.a("")),
    new ft(f.a(""))
  };
}
