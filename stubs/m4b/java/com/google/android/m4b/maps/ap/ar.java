// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.ap;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.google.android.m4b.maps.bitmap.bd;
import com.google.android.m4b.maps.bitmap.bg;
import com.google.android.m4b.maps.bitmap.cu;
import com.google.android.m4b.maps.bitmap.eg;
import com.google.android.m4b.maps.bj.br;
import com.google.android.m4b.maps.de.bv;
import com.google.android.m4b.maps.de.cb;
import com.google.android.m4b.maps.de.cw;

public interface ar {
  Context getContext();

  Resources getResources();

  void a(int type);

  void a(as listener);

  void a(bv listener);

  void a(cb listener);

  void a(cw listener);

  boolean a(boolean show);

  void b();

  boolean b(boolean show);

  br c();

  boolean c(boolean show);

  View d();

  eg e();

  com.google.android.m4b.maps.bt.az f();

  bg g();

  bd h();

  com.google.android.m4b.maps.bt.e i();

  com.google.android.m4b.maps.bt.bw j();

  void k();

  cu l();

  void m();
}
