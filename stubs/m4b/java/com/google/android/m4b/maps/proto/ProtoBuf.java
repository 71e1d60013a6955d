// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.proto;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Setters store nothing and outputTo writes nothing, while every getter returns 0, false or null.
 */
public class ProtoBuf {
  public ProtoBuf(Object type) {
  }

  public void setInt(int tag, int value) {
  }

  public void setBool(int tag, boolean value) {
  }

  public void setProtoBuf(int tag, ProtoBuf value) {
  }

  public int getInt(int tag) {
    return 0;
  }

  public int getCount(int tag) {
    return 0;
  }

  public String getStringAt(int tag, int index) {
    return null;
  }

  public ProtoBuf getProtoBuf(int tag) {
    return null;
  }

  public ProtoBuf getProtoBufAt(int tag, int index) {
    return null;
  }

  public boolean has(int tag) {
    return false;
  }

  public void outputTo(OutputStream out) throws IOException {
  }
}
