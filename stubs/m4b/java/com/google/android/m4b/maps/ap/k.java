// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import android.os.Handler;

import com.google.android.m4b.maps.az.q;
import com.google.android.m4b.maps.bb.av;
import com.google.android.m4b.maps.bitmap.cy;

final class k implements com.google.android.m4b.maps.bt.e {
  static k a(q tileCache, Handler handler, cy tileSource) {
    return null;
  }

  boolean a() {
    return false;
  }

  void b() {
  }

  boolean d() {
    return false;
  }

  av e() {
    return null;
  }
}
