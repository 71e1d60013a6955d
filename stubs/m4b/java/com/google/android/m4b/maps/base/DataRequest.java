// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.base;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class DataRequest {
  public abstract void writeTo(DataOutput out) throws IOException;

  public abstract boolean readFrom(DataInput in) throws IOException;

  public void onFinished() {
  }

  public abstract int getPriority();
}
