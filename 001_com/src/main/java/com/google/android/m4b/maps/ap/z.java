/*
 * Renders one polyline: g() splits the points into pieces wherever a step jumps more than 1<<29 in
 * x, and each non-empty piece gets its own bt renderer. The constructor calls a(-1) to run the
 * full build, and later calls to a(int) rebuild or update the renderers according to the change
 * bits. Draw calls are forwarded to every renderer only while a.h() is true. Changes to f()
 * re-sort the owner v under its lock, and a() removes this polyline from v.
 */
package com.google.android.m4b.maps.ap;

import com.google.android.m4b.maps.bj.bt;
import com.google.android.m4b.maps.bitmap.bi;
import com.google.android.m4b.maps.bitmap.bj;
import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a polyline in the map. The line is split where it crosses the seam
 * of the world, and every piece gets its own renderer.
 */
public final class z implements u, bj {
  private final v e;
  private final bi a;

  private float d_3;

  /**
   * Pieces of the line from g(), each matched to at most one renderer in c.
   */
  private final List<com.google.android.m4b.maps.bb.l> b = new ArrayList<com.google.android.m4b.maps.bb.l>();
  private final List<bt> c =
      new ArrayList<bt>();

  public z(v owner, bi source) {
    this.e = owner;
    this.a = source;

    a(-1);
  }

  private static void a(List<com.google.android.m4b.maps.bb.l> polygons,
      float width, int color, List<bt> renderers) {
    // Renderers are rebuilt from scratch; pieces whose b() is 0 get none.
    renderers.clear();
    int premult = d.a(color);
    for (com.google.android.m4b.maps.bb.l poly : polygons) {
      if (poly.b() > 0) {
        renderers.add(new bt(poly, width, premult, null));
      }
    }
  }

  /**
   * A step of more than 1<<29 in x, half of the 1<<30 span used in the slope, is taken as the
   * short way across the seam. For example, last.f() = 500,000,000 and curr.f() = -500,000,000
   * differ by -1,000,000,000, which is below -536,870,912, so the second branch runs. Its slope
   * divides by 1,000,000,000 - 1,073,741,824 = -73,741,824.
   */
  private synchronized void g() {
    Iterable<LatLng> points = a.b();
    List<com.google.android.m4b.maps.bb.l> output = b;
    output.clear();
    com.google.android.m4b.maps.bb.n poly = new com.google.android.m4b.maps.bb.n();
    com.google.android.m4b.maps.bb.h last = null;
    for (LatLng p : points) {
      com.google.android.m4b.maps.bb.h curr =
          d.b(p);
      if ((last != null) && (Math.abs(curr.f() - last.f()) > (1 << 29))) {
        // The segment crosses the seam: split it there. Solve y = mx + b to
        // work out the latitude of the intercept.
        if ((curr.f() - last.f()) > (1 << 29)) {
          float slope = ((float) (curr.g() - last.g())) /
              (curr.f() - last.f() - (1 << 30));
          com.google.android.m4b.maps.bb.h m180 = new com.google.android.m4b.maps.bb.h(
              -(1 << 29),
              (int) (last.g() + (slope * (-(1 << 29) - last.f()))));
          com.google.android.m4b.maps.bb.h p180 = new com.google.android.m4b.maps.bb.h(
              (1 << 29) - 1,
              (int) (curr.g() + (slope * ((1 << 29) - curr.f()))));
          // The current piece ends at the seam point on one edge, and a new piece starts at the
          // matching point on the other edge, followed by curr.
          poly.a(m180);
          output.add(poly.c());
          poly = new com.google.android.m4b.maps.bb.n();
          poly.a(p180);
          poly.a(curr);
        } else if ((curr.f() - last.f()) < -(1 << 29)) {
          float slope = ((float) (last.g() - curr.g())) /
              (last.f() - curr.f() - (1 << 30));
          com.google.android.m4b.maps.bb.h p180 = new com.google.android.m4b.maps.bb.h(
              (1 << 29) - 1,
              (int) (last.g() + (slope * ((1 << 29) - 1 - last.f()))));
          com.google.android.m4b.maps.bb.h m180 = new com.google.android.m4b.maps.bb.h(
              -(1 << 29),
              (int) (curr.g() + (slope * (-(1 << 29) - curr.f()))));
          poly.a(p180);
          output.add(poly.c());
          poly = new com.google.android.m4b.maps.bb.n();
          poly.a(m180);
          poly.a(curr);
        } else {
          // Not reachable: the outer test already means the difference is above 1<<29 or below
          // -(1<<29).
          throw new AssertionError();
        }
      } else {
        poly.a(curr);
      }

      last = curr;
    }
    // The last piece is always added, even for empty input; a() then drops it if its b() is 0.
    output.add(poly.c());

    a(this.b, this.a.e(), this.a.f(), c);
  }

  @Override
  public void a() {
    synchronized (e) {
      e.a(this);
    }
    e.b();
  }

  @Override
  public void a(int bits) {
    // Only bit 1 rebuilds the pieces and renderers; bits 8 and 4 update the existing renderers
    // with d.a(a.f()) and a.e().
    if ((bits & 1) != 0) {
      g();
    }
    if ((bits & 8) != 0) {
      for (bt renderer : c) {
        renderer.b(
            d.a(a.f()));
      }
    }
    if ((bits & 4) != 0) {
      for (bt renderer : c) {
        renderer.a(a.e());
      }
    }
    if ((bits & 0x40) != 0) {
      // The comparator reads f(), so d_3 changes only under v's lock, followed by a re-sort.
      synchronized (e) {
        d_3 = a.i();
        e.c();
      }
      e.b();
    }
    e.b();
  }

  @Override
  public void a(long animationTime) {}

  @Override
  public synchronized void a(com.google.android.m4b.maps.bl.b_2 vs, com.google.android.m4b.maps.bn.e map) {
    if (a != null && a.h()) {
      for (bt renderer : c) {
        renderer.a(vs, map);
      }
    }
  }

  @Override
  public void a(com.google.android.m4b.maps.bn.e map) {}

  @Override
  public synchronized void a(com.google.android.m4b.maps.bn.e map, com.google.android.m4b.maps.bj.y mapState) {}

  @Override
  public synchronized void a(com.google.android.m4b.maps.bn.e map, com.google.android.m4b.maps.bl.b_2 vs,
      com.google.android.m4b.maps.bj.bj renderState) {
    if (a != null && a.h()) {
      for (bt renderer : c) {
        renderer.a(map, vs, renderState);
      }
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
    // True when there is no source, when it is hidden, or when every renderer's e() is true.
    if (a != null && a.h()) {
      for (bt renderer : c) {
        if (!renderer.e()) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public void d() {}

  @Override
  public String e() {
    return a.a();
  }

  @Override
  public float f() {
    return d_3;
  }
}
