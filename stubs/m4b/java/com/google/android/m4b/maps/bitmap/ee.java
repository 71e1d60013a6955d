// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.SharedPreferences;

public final class ee {
  public ee(ew provider, SharedPreferences prefs, ef callback) {
  }

  public void a(long staleDurationMillis) {
  }
}
