/*
 * Renders one polygon: builds the outer ring and the holes from the bi source, wraps them in a by
 * renderer and forwards draw calls to it only while a.h() is true. The constructor calls a(-1),
 * which sets every change bit, so the first build runs and d_3 exists before any other call. Later
 * calls to a(int) either rebuild the geometry or update the renderer in place, according to the
 * bits. Changes to f() re-sort the owner v under its lock, and a() removes this polygon from v and
 * asks v to redraw.
 */
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bj.by;
import com.google.android.m4b.maps.bitmap.bi;
import com.google.android.m4b.maps.bitmap.bj;
import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders a polygon in the map.
 */
public final class y implements u, bj {
  private final v h;
  private final bi a;

  private float e;

  private com.google.android.m4b.maps.bb.l b;
  private List<com.google.android.m4b.maps.bb.l> c;
  private by d_3;

  private com.google.android.m4b.maps.bn.e f;
  private com.google.android.m4b.maps.bj.y g;

  public y(v owner, bi source) {
    this.h = owner;
    this.a = source;
    // Needed first: a(map, mapState) and the draw methods dereference d_3 without a null check.
    a(-1);
  }

  /**
   * Converts each point with d.b and builds one ring from the points, keeping their order.
   */
  private static com.google.android.m4b.maps.bb.l a(List<LatLng> list) {
    com.google.android.m4b.maps.bb.n poly = new com.google.android.m4b.maps.bb.n();
    for (LatLng p : list) {
      poly.a(d.b(p));
    }
    com.google.android.m4b.maps.bb.l result = poly.c();
    // Reverse the ring when the orientation check on it fails.
    if (!result.c(result.g()).f()) {
      result = result.h();
    }
    return result;
  }

  @Override
  public void a() {
    // Removal runs under v's lock, as v's own methods do; the redraw request is made after the
    // lock is released.
    synchronized (h) {
      h.a(this);
    }
    h.b();
  }

  @Override
  public void a(int bits) {
    // Bits 1 or 2 rebuild the outline and holes and replace d_3; bits 0x10, 8 and 4 only update
    // the existing renderer. For example, bits 0x0C update the values read from a.f() and a.e()
    // without rebuilding.
    if ((bits & 3) != 0) {
      b = a(a.b());
      c = new ArrayList<com.google.android.m4b.maps.bb.l>();
      Iterator holes = a.d().a();
      while (holes.hasNext()) {
        List<LatLng> hole = (List<LatLng>) holes.next();
        c.add(a(hole));
      }

      d_3 =
          new by(b, c,
              (int) a.e(), d.a(a.f()),
              d.a(a.g()), true);

      // A rebuilt renderer receives the stored map state right away instead of waiting for the
      // next a(map, mapState).
      if (f != null && g != null) {
        d_3.a(f, g);
      }
    }
    if ((bits & 0x10) != 0) {
      d_3.c(d.a(a.g()));
    }
    if ((bits & 8) != 0) {
      d_3.b(d.a(a.f()));
    }
    if ((bits & 4) != 0) {
      d_3.d((int) a.e());
    }
    if ((bits & 0x40) != 0) {
      // The comparator reads f(), so e changes only under v's lock, followed by a re-sort.
      synchronized (h) {
        e = a.i();
        h.c();
      }
    }
    h.b();
  }

  @Override
  public void a(long animationTime) {}

  @Override
  public synchronized void a(com.google.android.m4b.maps.bl.b_2 vs, com.google.android.m4b.maps.bn.e map) {
    if (a != null && a.h()) {
      d_3.a(vs, map);
    }
  }

  @Override
  public void a(com.google.android.m4b.maps.bn.e map) {}

  @Override
  public synchronized void a(com.google.android.m4b.maps.bn.e map, com.google.android.m4b.maps.bj.y mapState) {
    this.f = map;
    this.g = mapState;
    d_3.a(map, mapState);
  }

  @Override
  public synchronized void a(com.google.android.m4b.maps.bn.e map, com.google.android.m4b.maps.bl.b_2 vs,
      com.google.android.m4b.maps.bj.bj renderState) {
    if (a != null && a.h()) {
      d_3.a(map, vs, renderState);
    }
  }

  @Override
  public void a(boolean visible) {}

  @Override
  public boolean a(float screenX, float screenY,
      com.google.android.m4b.maps.bb.h worldPoint, com.google.android.m4b.maps.bl.b_2 vs) {
    return false;
  }

  @Override
  public void b() {}

  @Override
  public void b(int zoom) {}

  @Override
  public synchronized boolean c() {
    // Also true when there is no source or it is hidden, since nothing then waits to be drawn.
    return a == null || !a.h() || d_3.e();
  }

  @Override
  public void d() {}

  @Override
  public String e() {
    return a.a();
  }

  @Override
  public float f() {
    return e;
  }
}
