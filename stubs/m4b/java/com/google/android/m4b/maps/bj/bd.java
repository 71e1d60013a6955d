// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import android.graphics.Bitmap;

public final class bd {
  public bd(Bitmap bitmap) {
  }

  public Bitmap c() {
    return null;
  }
}
