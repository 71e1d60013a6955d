// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bj;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.bi.m;
import com.google.android.m4b.maps.bitmap.cu;
import com.google.android.m4b.maps.bu.e;
import com.google.android.m4b.maps.overlay.OverlayContainer;

public abstract class cf extends View {
  protected cf(Context context, Resources resources, TextView copyrightView, Object locationSource, e cache, m tileProvider, cu streetView) {
    super(context);
  }

  protected final OverlayContainer A() {
    return null;
  }

  protected final ac B() {
    return null;
  }

  protected final boolean w() {
    return false;
  }

  public void a() {
  }

  public void a(float dx, float dy) {
  }

  public void a(boolean fadeIn, boolean waitForTiles) {
  }

  public final void a(aj engine) {
  }

  public final void a(bw overlay) {
  }

  public final void b(bw overlay) {
  }

  public final void a(bi mode) {
  }

  public final void a(cg listener) {
  }

  public final void a(ch listener) {
  }

  public final void a(com.google.android.m4b.maps.br.c_2 style) {
  }

  public final void i(boolean enabled) {
  }

  public final void j(boolean enabled) {
  }
}
