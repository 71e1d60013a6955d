// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bitmap.bd;

final class t implements bd {
  t(at view) {
  }
}
