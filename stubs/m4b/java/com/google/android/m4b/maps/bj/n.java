// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import java.util.Collection;

public final class n {
  public n(Overlay overlay, o mode) {
  }

  public n(Overlay overlay, o mode, p... dependencies) {
  }

  public n(Overlay overlay, o mode, Collection<p> dependencies, Collection<p> above) {
  }
}
