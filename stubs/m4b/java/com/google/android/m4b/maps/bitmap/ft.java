// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.m4b.maps.bt.az;

public class ft extends AccessibilityDelegateCompat {
  public ft(View host, az labels) {
  }

  public void a() {
  }

  public boolean dispatchHoverEvent(MotionEvent event) {
    return false;
  }
}
