// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.aq;

import android.content.res.Resources;

public final class a_2 {
  public static boolean a(Resources resources) {
    return false;
  }
}
