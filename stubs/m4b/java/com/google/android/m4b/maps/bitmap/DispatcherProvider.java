// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.base.RequestDispatcher;

public interface DispatcherProvider {
  RequestDispatcher getDispatcher();
}
