// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bi.m;
import com.google.android.m4b.maps.bitmap.dr;

final class h {
  static void a(dr constants, m tileProvider) {
  }
}
