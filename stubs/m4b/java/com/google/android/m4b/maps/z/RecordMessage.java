// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.z;

import com.google.android.m4b.maps.ch.ap;

public abstract class RecordMessage implements ap {
  public static RecordMessage getDefaultInstance() {
    return null;
  }

  public abstract boolean j();
}
