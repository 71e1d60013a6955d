/*
 * Keeps a map's overlay objects in the list e, sorted for drawing by comparator w (by f(), then by
 * e()), and forwards map events to each of them. The set d_3 tracks membership alongside e. The
 * factory methods build s, y, z, j or ao objects and pass each to b(u), which registers it,
 * re-sorts, hands it the last map state and animation time, and then asks view c to redraw. Tap
 * handling walks the elements in sorted order. Selections are reported through info box j, remote
 * callback i and a bt.ag popup whose x callback reads j and i back from this object. Methods that
 * touch e are synchronized on this object, and y and z lock it too when they change their order or
 * remove themselves.
 */
package com.google.android.m4b.maps.ap;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.TypedValue;

import com.google.android.m4b.maps.bj.bm;
import com.google.android.m4b.maps.bj.bw;
import com.google.android.m4b.maps.bj.bx;
import com.google.android.m4b.maps.bitmap.bg;
import com.google.android.m4b.maps.bitmap.bi;
import com.google.android.m4b.maps.bitmap.bj;
import com.google.android.m4b.maps.bitmap.cw;
import com.google.android.m4b.maps.bitmap.cx;
import com.google.android.m4b.maps.bitmap.fu;
import com.google.android.m4b.maps.bitmap.fv;
import com.google.android.m4b.maps.de.ch;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the overlays of a map, keeps them sorted and forwards map events to
 * them.
 */
public final class v extends bw implements as, bg {
  /**
   * Constant style that d() returns for every call.
   */
  private static final bx a = bx.DESATURATE;

  /**
   * Orders by f() first and breaks ties with the e() string; c() uses it to sort e.
   */
  private static final Comparator<u> b = new w();

  /** the view to be notified when we need to redraw the overlays */
  private final ar c;
  /**
   * The executor, clock, projection and viewport are kept only to build the overlays created by
   * the factory methods.
   */
  private final ScheduledExecutorService f;
  private final com.google.android.m4b.maps.ak.af m;
  private final com.google.android.m4b.maps.bu.e n;
  private final com.google.android.m4b.maps.bi.m o;

  /**
   * Last map and map state from a(map, mapState); null until that call, so b(u) skips the catch-up
   * for overlays added earlier.
   */
  private com.google.android.m4b.maps.bn.e h;

  private com.google.android.m4b.maps.bj.y g;

  /**
   * Remote callback; when null, selections are not reported. It has package access so that x can
   * read it.
   */
  ch i;
  /* overlays we are managing, in drawing order */
  private final List<u> e = new ArrayList<u>();
  /**
   * Mirrors e so that a(u) only removes, and calls d() on, overlays that are actually registered.
   */
  private final Set<u> d_3 = new HashSet<u>();
  /**
   * Last animation time from a(long); it stays 0 until that call and is handed to each new
   * overlay.
   */
  private long k;

  private com.google.android.m4b.maps.de.bg l;

  /**
   * Info box with package access so that x can read it; when null, no bounds or overlays are
   * passed on.
   */
  com.google.android.m4b.maps.bt.an j;

  public v(ar view, ScheduledExecutorService executor,
      com.google.android.m4b.maps.ak.af clock, com.google.android.m4b.maps.bu.e projection,
      com.google.android.m4b.maps.bi.m viewport) {
    this.c = view;
    this.f = executor;
    this.m = clock;

    // The cast picks the overload of c.a that takes an as.
    this.c.a((as) this);

    this.n = projection;
    this.o = viewport;
  }

  /**
   * Registers an overlay, keeps the list sorted and hands it the current map
   * state.
   */
  private void b(u overlay) {
    // Adding, sorting and the catch-up run under the same lock as event forwarding, so a new
    // overlay can't miss a map-state change made in between.
    synchronized (this) {
      this.d_3.add(overlay);
      this.e.add(overlay);
      this.c();
      if (this.h != null) {
        overlay.a(this.h, this.g);
      }
      overlay.a(this.k);
    }
    // The redraw request is made after the lock is released.
    this.b();
  }

  @Override
  public com.google.android.m4b.maps.bt.as a(com.google.android.m4b.maps.bt.ar tileSource) {
    com.google.android.m4b.maps.bt.an infoBox = j;
    Context context = c.getContext();
    Resources res = c.getResources();
    ScheduledExecutorService ex = f;
    com.google.android.m4b.maps.ak.af clock = m;
    com.google.android.m4b.maps.bu.e projection = this.n;
    com.google.android.m4b.maps.bi.m viewport = this.o;
    com.google.android.m4b.maps.bj.ai.a(com.google.android.m4b.maps.bb.av.x, new p(clock, ex), context, res,
        projection);
    bm style = com.google.android.m4b.maps.bj.ac.d(com.google.android.m4b.maps.bb.av.x, res, projection,
        viewport);
    // The s gets the info box as it is at this moment; a later a(an) call does not reach it.
    s overlay = new s(tileSource, infoBox, style, this);
    b(overlay);
    return overlay;
  }

  @Override
  public bj a(bi options, boolean isPolygon) {
    bj ret;
    // A polygon becomes a y and a polyline a z; both are registered and returned as bj.
    if (isPolygon) {
      y overlay = new y(this, options);
      ret = overlay;
      b(overlay);
    } else {
      z overlay = new z(this, options);
      ret = overlay;
      b(overlay);
    }
    return ret;
  }

  @Override
  public cx a(cw markerOptions) {
    ao placemarkOverlay = ao.a(markerOptions, c.getResources(),
        this, this.f, this.n, this.o);
    b(placemarkOverlay);
    return placemarkOverlay;
  }

  @Override
  public fv a(fu options) {
    j overlay = new j(this, options);
    b(overlay);
    return overlay;
  }

  @Override
  public synchronized boolean a(float screenX, float screenY, com.google.android.m4b.maps.bb.h worldPoint,
      com.google.android.m4b.maps.bl.b_2 vs) {
    // Stops at the first element that reports a hit, so an element with a lower f() wins over one
    // with a higher f() on the same spot.
    for (u overlay : com.google.android.m4b.maps.b.ax.a(e)) {
      if (overlay.a(screenX, screenY, worldPoint, vs)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Collects the selections of the other markers for the info box and reports
   * the given selections to the remote callback.
   */
  public void a(float screenX, float screenY, com.google.android.m4b.maps.bb.h worldPoint,
      com.google.android.m4b.maps.bl.b_2 vs, s marker,
      final List<com.google.android.m4b.maps.bt.ai> selections) {
    // Gathers what goes into the info box; the given selections are included only when
    // marker.g().k() is true.
    List<com.google.android.m4b.maps.bt.ai> overlays = new ArrayList<com.google.android.m4b.maps.bt.ai>();

    if (marker.g().k()) {
      overlays.addAll(selections);
    }
    for (u overlay : com.google.android.m4b.maps.b.ax.a(this.e)) {
      // Every other s, but not the tapped marker itself, gets to add its entries to overlays.
      if ((overlay instanceof s) && (overlay != marker)) {
        ((s) overlay).a(
            screenX, screenY, worldPoint, vs,
            selections, overlays);
      }
    }
    if (!overlays.isEmpty() && j != null) {
      com.google.android.m4b.maps.bt.an infoBox = j;
      // Bounds spanning 52dp around the tapped point.
      float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0F,
          c.getResources().getDisplayMetrics());
      float dx = vs.a(size, vs.a(worldPoint, true));
      float dy = vs.a(size, vs.a(worldPoint, true));
      // The two corners lie on opposite sides of worldPoint, so the bounds built from them enclose
      // the tapped point.
      com.google.android.m4b.maps.bb.h firstCorner = new com.google.android.m4b.maps.bb.h(
          (int) (worldPoint.f() + dx), (int) (worldPoint.g() - dy));
      com.google.android.m4b.maps.bb.h secondCorner = new com.google.android.m4b.maps.bb.h(
          (int) (worldPoint.f() - dx), (int) (dy + worldPoint.g()));
      LatLng firstLatLng = d.a(firstCorner);
      LatLng secondLatLng = d.a(secondCorner);
      com.google.android.m4b.maps.model.g builder = LatLngBounds.b();
      builder.a(firstLatLng);
      builder.a(secondLatLng);
      infoBox.a(builder.a(), overlays);
    }
    // Each selection is passed as an IBinder; a RemoteException is rethrown wrapped in model.p.
    if (i != null) {
      List<IBinder> ids = com.google.android.m4b.maps.b.ax.a(selections.size());
      for (com.google.android.m4b.maps.bt.ai select : selections) {
        ids.add(select);
      }
      try {
        i.a(ids);
      } catch (RemoteException e) {
        throw new com.google.android.m4b.maps.model.p(e);
      }
    }

    // The popup gets x, which later passes overlays to j.a and reports the same selections through
    // i.b.
    com.google.android.m4b.maps.bt.ag popup = new com.google.android.m4b.maps.bt.ag(selections,
        new x(this, overlays, selections), m);
    popup.h();
  }

  @Override
  public synchronized void a(int zoomLevel) {
    for (u overlay : this.e) {
      overlay.b(zoomLevel);
    }
  }

  @Override
  public synchronized void a(long animationTime) {
    // Stored before forwarding so that overlays registered later start from this time.
    this.k = animationTime;
    for (u overlay : this.e) {
      overlay.a(animationTime);
    }
  }

  /**
   * Removes an overlay from the overlay set.
   */
  final synchronized void a(u overlay) {
    // A second removal of the same overlay finds it missing from d_3 and does nothing, so d() runs
    // only once.
    if (this.d_3.contains(overlay)) {
      this.e.remove(overlay);
      this.d_3.remove(overlay);
      overlay.d();
    }
  }

  /**
   * Passes the new map on to every overlay.
   */
  @Override
  public synchronized void a(com.google.android.m4b.maps.bn.e newMap) {
    for (u overlay : this.e) {
      overlay.a(newMap);
    }
  }

  @Override
  public synchronized void a(
      com.google.android.m4b.maps.bn.e map, com.google.android.m4b.maps.bj.y mapState) {
    // Stored so that b(u) can bring overlays added later up to date.
    this.h = map;
    this.g = mapState;
    for (u overlay : this.e) {
      overlay.a(this.h, this.g);
    }
  }

  @Override
  public synchronized void a(com.google.android.m4b.maps.bn.e map,
      com.google.android.m4b.maps.bl.b_2 vs, com.google.android.m4b.maps.bj.bj renderState) {
    for (u overlay : this.e) {
      // Each overlay's draw is wrapped by map.z() before it and map.A() after it, once per
      // overlay, in sorted order.
      map.z();
      overlay.a(map, vs, renderState);
      map.A();
    }
  }

  @Override
  public void a(com.google.android.m4b.maps.bt.an binder) {
    this.j = binder;
  }

  @Override
  public void a(com.google.android.m4b.maps.de.bg provider) {
    this.l = provider;
  }

  @Override
  public void a(ch callback) {
    this.i = callback;
  }

  @Override
  public synchronized void a(boolean visible) {
    for (u overlay : this.e) {
      overlay.a(visible);
    }
  }

  @Override
  public synchronized boolean a(com.google.android.m4b.maps.bl.b_2 vs,
      com.google.android.m4b.maps.bn.e map) {
    for (u overlay : this.e) {
      overlay.a(vs, map);
    }

    // Returns true no matter what the overlays do.
    return true;
  }

  /**
   * Notify the container that we need to redraw.
   */
  final void b() {
    this.c.b();
  }

  /**
   * Not synchronized itself; y and z call it while holding this object's lock, and b(u) calls it
   * under the same lock.
   */
  final void c() {
    Collections.sort(e, b);
    b();
  }

  @Override
  public bx d() {
    return a;
  }

  @Override
  public synchronized boolean e() {
    // True only when every overlay's c() is true; an empty list gives true.
    for (u overlay : e) {
      if (!overlay.c()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean f() {
    // Calls j.b() when an info box is set and always returns false.
    if (j != null) {
      j.b();
    }
    return false;
  }

  @Override
  public synchronized void h_() {
    for (u overlay : this.e) {
      overlay.b();
    }
  }
}
