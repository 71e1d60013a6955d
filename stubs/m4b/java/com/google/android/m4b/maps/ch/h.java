// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

import java.io.IOException;

public abstract class h {
  public abstract int a() throws IOException;

  public abstract long g() throws IOException;

  public abstract String j() throws IOException;

  public abstract Object l() throws IOException;
}
