// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.proto;

import java.io.DataInput;
import java.io.IOException;

public final class ProtoBufReader {
  public static ProtoBuf read(Object type, DataInput in) throws IOException {
    return null;
  }
}
