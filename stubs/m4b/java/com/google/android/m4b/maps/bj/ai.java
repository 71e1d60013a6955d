// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.m4b.maps.ak.af;
import com.google.android.m4b.maps.bb.av;
import com.google.android.m4b.maps.bi.m;
import com.google.android.m4b.maps.bu.e;

public final class ai {
  public static void a(Context context, Resources resources, av[] types, int resourceId, af clock, e cache, m tileProvider) {
  }

  public static void a(av type, Object fetcher, Context context, Resources resources, e cache) {
  }

  public static void a(av type, Context context, Resources resources, af clock, e cache) {
  }

  public static void d() {
  }
}
