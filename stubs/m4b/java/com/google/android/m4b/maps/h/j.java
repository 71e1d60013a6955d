// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.h;

public abstract class j<R extends as, C extends d> implements ap<R> {
  protected j(Object api, k apiClient) {
  }

  protected abstract R a(q status);

  protected abstract void a(C client);

  public final void a(aq listener) {
  }
}
