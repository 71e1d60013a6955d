// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import android.content.res.Resources;

public final class aj {
  public aj(Resources resources) {
  }

  public void a(float angle) {
  }

  public void a(at viewport) {
  }
}
