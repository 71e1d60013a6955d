// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bp.af;

import java.util.List;

public abstract class bu extends bw {
  public abstract void a(bc listener);

  public abstract void a(bv listener);

  public abstract void a(af marker);

  public abstract void b(af marker);

  public abstract void c();

  public abstract List<com.google.android.m4b.maps.bitmap.av> j();
}
