// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ak;

import com.google.android.m4b.maps.bitmap.ee;

public interface af {
  void a(ee listener);
}
