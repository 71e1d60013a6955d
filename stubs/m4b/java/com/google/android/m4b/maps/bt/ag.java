// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bt;

import com.google.android.m4b.maps.ak.af;

import java.util.List;

public final class ag {
  public ag(List<ai> selections, ah callback, af clock) {
  }

  public void h() {
  }
}
