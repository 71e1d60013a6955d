// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.overlay;

import android.view.View;

import com.google.android.m4b.maps.bj.bd;
import com.google.android.m4b.maps.bj.br;
import com.google.android.m4b.maps.bj.bu;
import com.google.android.m4b.maps.bj.bx;
import com.google.android.m4b.maps.bp.af;

/**
 * Declares only abstract methods, with no behaviour defined.
 */
public interface OverlayContainer {
  bu a(bx type);

  void a(af marker, bd infoWindow);

  void b();

  br c();

  View d();

  br f();

  bu j();

  void n();

  int getWidth();

  int getHeight();
}
