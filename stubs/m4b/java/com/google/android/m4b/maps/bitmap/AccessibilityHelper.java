// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.view.View;

final class AccessibilityHelper {
  static boolean isEnabled(Context context) {
    return false;
  }

  static void announce(View view, String text) {
  }
}
