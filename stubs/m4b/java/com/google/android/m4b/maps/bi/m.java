// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bi;

import android.content.Context;

import com.google.android.m4b.maps.ak.af;
import com.google.android.m4b.maps.bitmap.ew;
import com.google.android.m4b.maps.bu.e;

public final class m {
  public m(Context context, af clock, Object tileFactory, e cache, ew provider) {
  }
}
