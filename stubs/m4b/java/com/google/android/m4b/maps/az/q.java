// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.az;

import com.google.android.m4b.maps.aj.d;
import com.google.android.m4b.maps.aj.g;
import com.google.android.m4b.maps.bitmap.f;
import com.google.android.m4b.maps.bitmap.ga;
import com.google.android.m4b.maps.bj.p;

public final class q {
  public static q a() {
    return null;
  }

  public static int c(ga tile) {
    return 0;
  }

  public static boolean d(ga tile) {
    return false;
  }

  public g a(d key) {
    return null;
  }

  public void a(g tile) {
  }

  public void a(ga tile) {
  }

  public void a(f listener) {
  }

  public ga c() {
    return null;
  }

  public p d(d key) {
    return null;
  }
}
