// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import android.os.Handler;

import com.google.android.m4b.maps.bitmap.eg;
import com.google.android.m4b.maps.model.CameraPosition;

final class a_2 implements eg {
  aq c;

  a_2(at view, aq camera, Handler handler) {
  }

  static void access$5000(a_2 owner, CameraPosition position) {
  }

  static void access$5800(a_2 owner, CameraPosition position) {
  }
}
