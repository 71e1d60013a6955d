// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bj.bw;
import com.google.android.m4b.maps.bt.az;

final class e implements az {
  static e a(at view, aq camera, com.google.android.m4b.maps.ak.b_2 config) {
    return null;
  }

  bw c() {
    return null;
  }
}
