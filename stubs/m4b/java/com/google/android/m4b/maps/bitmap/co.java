// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import java.util.concurrent.Executor;

public final class co {
  public static Executor a() {
    return null;
  }
}
