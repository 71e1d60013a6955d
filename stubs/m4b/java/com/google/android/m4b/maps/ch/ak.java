// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ch;

public class ak {
  public final void c() {
  }

  public final void a(Object bytes, m extensionRegistry) {
  }

  public final void a(ak other) {
  }

  public final ap a(ap defaultInstance) {
    return null;
  }

  public final void b(ap value) {
  }

  public final Object e() {
    return null;
  }
}
