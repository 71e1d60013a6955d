// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

import java.io.IOException;

public abstract class w<M extends w<M, B>, B> extends r<M, B> {
  protected Object c;

  protected final boolean a(Object extensions, ap defaultInstance, h input, bh unknownFields, m extensionRegistry, int tag) throws IOException {
    return false;
  }

  protected final void a(Object extensions) {
  }

  protected final void a(M other) {
  }

  protected final boolean b() {
    return false;
  }

  protected final x c() {
    return null;
  }

  protected final x d() {
    return null;
  }

  protected final int n() {
    return 0;
  }

  protected final int o() {
    return 0;
  }
}
