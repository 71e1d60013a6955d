// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.m4b.maps.bu.e;

public interface dr {
  ew a();

  dn b();

  Context c();

  Resources d();

  com.google.android.m4b.maps.ak.b_2 f();

  e i();
}
