// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.aj.d;
import com.google.android.m4b.maps.aj.g;
import com.google.android.m4b.maps.de.bm;

public interface e {
  int a(ga tile);

  int b(ga tile);

  boolean c(ga tile);

  g a(d key);

  ga c();

  void a(g tile);

  void a(bm listener);

  void d(ga tile);

  void a(f listener);

  void b(f listener);
}
