/*
 * Keeps an ordered list of markers, works out which of them fall in the view, and draws and
 * hit-tests only those. The visible list is rebuilt only when the viewport changes or when an add,
 * remove or invalidate has marked it dirty; drawing, hit testing and getMarkerInfos all read that
 * cached list. A touch that lands on a marker in onDown starts a held state that onMove and onUp
 * keep using: each passes a point derived from the touch to the held marker and notifies the
 * listener until release. Bitmaps sit in a cache that is pruned per marker on removal and cleared
 * on attach.
 */
package com.google.android.m4b.maps.bj;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.az.k;
import com.google.android.m4b.maps.az.q;
import com.google.android.m4b.maps.bb.cc;
import com.google.android.m4b.maps.bb.cd;
import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;
import com.google.android.m4b.maps.bn.m;
import com.google.android.m4b.maps.bp.af;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * An overlay that draws markers and reports touches on them to a
 * {@link MarkerTapListener}.
 */
public final class MarkerOverlay extends bb {
  private cc lastViewport;
  private af selectedMarker;
  /**
   * Entries are removed per marker in releaseBitmaps and all at once in recycleAll.
   */
  private final HashMap<Bitmap, m> bitmapCache;
  /**
   * Keyed by the marker itself, so it works as a membership set that makes a repeated addMarker a
   * no-op; markers keeps insertion order.
   */
  private final HashMap<Object, af> markerSet;
  private final LinkedList<af> markers = new LinkedList<af>();
  private boolean dirty;
  private MarkerTapListener listener;
  private final bx type;
  /**
   * Cached result of updateVisible; markDirty empties it, so getMarkerInfos returns nothing until
   * the next scan.
   */
  private List<af> visibleMarkers;

  private int hitCount = 0;
  private boolean tapActive = false;

  public MarkerOverlay(bx t, br mro) {
    super(mro);
    markerSet = new HashMap<Object, af>();
    bitmapCache = new HashMap<Bitmap, m>();
    visibleMarkers = new ArrayList<af>();
    type = t;
  }

  /**
   * For each visible marker whose g() reference maps to a style in the shared q instance, the
   * position is updated from the style for this state and written back under the marker's lock, so
   * the read and the write stay together.
   */
  private void updatePositions(b_2 state) {
    q prefs = q.a();
    for (af marker : visibleMarkers) {
      com.google.android.m4b.maps.aj.g ref = marker.g();
      if (ref != null) {
        k style = prefs.d(ref.a());
        if (style != null) {
          synchronized (marker) {
            h where = marker.f();
            where.a((int) style.a(state, where));
            marker.a(where);
          }
        }
      }
    }
  }

  /**
   * Each marker's b(state) runs before the sort, so the order uses values refreshed for this
   * camera state.
   */
  private void sortVisible(b_2 state) {
    for (af vm : visibleMarkers) {
      vm.b(state);
    }
    // Only sort if necessary.
    if (visibleMarkers.size() > 1) {
      Collections.sort(visibleMarkers);
    }
  }

  private void selectAt(float x, float y, b_2 state) {
    // The point is taken 70 units above the touch before it is converted to map coordinates.
    h tap = state.d(x, y - 70);
    selectedMarker.a(tap);
  }

  private void releaseBitmaps(af m) {
    if (m.o() == 0) {
      bitmapCache.remove(m.h());
    }
    if (m.p() == 0) {
      bitmapCache.remove(m.i());
    }
  }

  private void markDirty() {
    visibleMarkers.clear();
    dirty = true;
  }

  private synchronized void recycleAll() {
    for (af m : markers) {
      m.o();
      m.p();
    }
    bitmapCache.clear();
  }

  public void setListener(MarkerTapListener l) {
    listener = l;
  }

  void updateVisible(b_2 state) {
    cc vp = state.u();
    // A scan happens only when dirty or when the viewport differs from the last scanned one;
    // otherwise the previous list is reused.
    if (dirty || !vp.equals(lastViewport)) {
      if (visibleMarkers == null) {
        visibleMarkers = new ArrayList<af>();
      } else {
        visibleMarkers.clear();
      }
      cd box = vp.a();
      // A second viewport, built from vp with a 0.2 factor, lets a marker outside the strict test
      // count when its own a(state) also agrees.
      cc vp2 = cc.a(vp, state.b(), .2f);
      try {
        for (af m : markers) {
          // Markers failing d() or without an h() bitmap are never listed.
          if (!m.d() || m.h() == null) {
            continue;
          }
          h mloc = new h();
          m.f().i(mloc);
          if ((box.a(mloc) && vp.a(mloc))
            || (vp2.a(mloc) && m.a(state))) {
            visibleMarkers.add(m);
          }
        }
      } catch (RuntimeException ex) {
        // A runtime exception ends the scan; the markers found so far are kept.
      }
      lastViewport = vp;
      dirty = false;
    }
  }

  @Override
  public void attach(e r) {
    synchronized (a) {
      synchronized (this) {
        recycleAll();
      }
    }
  }

  @Override
  public void a(e r, b_2 state, bj rs) {
    // Nothing is drawn unless rs.b() is 0.
    if (rs.b() == 0) {
      if (markers.size() <= 0) {
        return;
      }

      synchronized (this) {
        updateVisible(state);
        updatePositions(state);
        sortVisible(state);

        int count = visibleMarkers.size();
        if (count == 0) {
          return;
        }

        GL10 gl = r.x();
        r.p();
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
          GL10.GL_REPLACE);
        r.f.d(r);

        // Markers draw with a copy of the render state, so switching its pass value between 0 and
        // 1 leaves rs untouched.
        bj rs2 = new bj(rs);
        rs2.a(0);

        // The first pass draws only markers that have an i() bitmap.
        for (af m : visibleMarkers) {
          if (m.i() != null) {
            m.a(r, state, rs2);
          }
        }

        af selected = null;

        rs2.a(1);
        // The second pass holds back the last marker whose m() is true and draws it after the
        // rest, so it lands on top.
        for (af m : visibleMarkers) {
          if (m.m()) {
            selected = m;
          } else {
            m.a(r, state, rs2);
          }
        }

        if (selected != null) {
          selected.a(r, state, rs2);
        }
      }
    }
  }

  /**
   * Add a new marker to the overlay.
   */
  public synchronized void addMarker(af m) {
    if (!markerSet.containsKey(m)) {
      m.a(this);
      markers.add(m);
      markerSet.put(m, m);
      markDirty();
    }
  }

  @Override
  public synchronized void a(List<bl> targets, float x, float y,
      h point, b_2 state, int d) {
    updateVisible(state);
    // A marker becomes a target only when l() is true and its distance is strictly below d.
    for (ba h : visibleMarkers) {
      if (h.l()) {
        int dist = h.a(x, y, state);
        if (dist < d) {
          targets.add(new bl(h, this, dist));
        }
      }
    }
  }

  @Override
  public boolean update(b_2 state, e r) {
    return true;
  }

  /**
   * Remove a marker from the overlay.
   */
  public void removeMarker(af m) {
    // Takes the same locks, in the same order, as attach.
    synchronized (a) {
      synchronized (this) {
        if (markerSet.containsKey(m)) {
          markerSet.remove(m);
          markers.remove(m);
          // Only here is m() cleared and a.c() called; removeMarkerLocked skips this step.
          if (m.m()) {
            m.d(false);
            a.c();
          }
          releaseBitmaps(m);
          markDirty();
        }
      }
    }
  }

  /**
   * Callback handler for a down-tap event.
   */
  @Override
  public boolean onDown(float x, float y, h p, b_2 cameraState) {
    synchronized (this) {
      // Markers are tried in the sorted visible order and the first hit wins; the listener runs
      // while this lock is held.
      for (af m : visibleMarkers) {
        if (m.a() && m.a(x, y, p, cameraState)) {
          tapActive = true;
          selectedMarker = m;
          selectAt(x, y, cameraState);
          if (listener != null) {
            listener.onMarkerTap(selectedMarker);
          }
          return true;
        }
      }
    }
    return false;
  }

  public synchronized void invalidate() {
    markDirty();
  }

  public synchronized void removeMarkerLocked(af m) {
    if (markerSet.containsKey(m)) {
      markerSet.remove(m);
      markers.remove(m);
      releaseBitmaps(m);
      markDirty();
    }
  }

  /**
   * Callback handler for a up-tap event.
   */
  @Override
  public boolean onUp(float x, float y, h p, b_2 state) {
    boolean result = false;
    // Only a touch that began on a marker in onDown is handled; the held marker is cleared after
    // the listener has seen it.
    if (tapActive) {
      selectAt(x, y, state);
      af marker = selectedMarker;
      if (listener != null) {
        listener.onMarkerRelease(selectedMarker);
      }
      selectedMarker = null;
      tapActive = false;
      result = true;
    }
    return result;
  }

  /**
   * Callback handler for a drag-tap event.
   */
  @Override
  public boolean onMove(float x, float y, b_2 state) {
    if (tapActive) {
      selectAt(x, y, state);
      if (listener != null) {
        listener.onMarkerMove(selectedMarker);
      }
      return true;
    }
    return false;
  }

  @Override
  public bx getType() {
    return type;
  }

  public HashMap<Bitmap, m> getBitmapCache() {
    return bitmapCache;
  }

  public synchronized List<com.google.android.m4b.maps.bt.av> getMarkerInfos() {
    List<com.google.android.m4b.maps.bt.av> result = new ArrayList<com.google.android.m4b.maps.bt.av>();
    for (af m : visibleMarkers) {
      result.add(m.r());
    }
    return result;
  }

  /** Return whether a marker is currently being touched. */
  @Override
  public boolean isSelected() {
    return tapActive;
  }
}
