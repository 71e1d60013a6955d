/*
 * Holds a static two-element f array, one fv and one fw, each built from f.a bytes when fu is
 * first initialized.
 */
package com.google.android.m4b.maps.g;

/*package*/ final class fu {

  static final f[] a = new f[] {
    new fv(f.a("")),
    new fw(f.a(""))
  };
}
