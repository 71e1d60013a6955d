// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bt.ab;

final class o {
  static o a(at view, ab bitmapLoadCallback) {
    return null;
  }

  void a() {
  }
}
