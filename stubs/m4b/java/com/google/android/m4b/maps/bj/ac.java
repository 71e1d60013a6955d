// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import android.content.res.Resources;

import com.google.android.m4b.maps.bb.av;
import com.google.android.m4b.maps.bi.m;
import com.google.android.m4b.maps.bu.e;

public abstract class ac extends bw {
  public static ac a(Resources resources, av mapType, e cache, m tileProvider) {
    return null;
  }

  public static ac a(av mapType, Resources resources, e cache, m tileProvider) {
    return null;
  }

  public static ac a(av baseType, av mapType, Resources resources, e cache, m tileProvider) {
    return null;
  }

  public static ac b(av mapType, Resources resources, e cache, m tileProvider) {
    return null;
  }

  public static ac c(av mapType, Resources resources, e cache, m tileProvider) {
    return null;
  }

  public static bm d(av mapType, Resources resources, e cache, m tileProvider) {
    return null;
  }

  public abstract void a(Object parameters);

  public abstract av o();
}
