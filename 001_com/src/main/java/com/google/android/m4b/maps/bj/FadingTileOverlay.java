package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bb.cj;
import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bb.l;
import com.google.android.m4b.maps.bb.n;
import com.google.android.m4b.maps.bb.p;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * An overlay that draws a single shape in one color. The shape is rebuilt
 * when the zoom changes far enough or the view leaves the covered bounds.
 */
public final class FadingTileOverlay extends Overlay {
  /**
   * Offsets of 1 << 30 along x. The splitting below wraps x between -(1 << 29) and (1 << 29) - 1,
   * a span of 1 << 30, so each offset moves a point by one full wrap.
   */
  private static final h HALF_WORLD_EAST = new h(1073741824, 0);
  private static final h HALF_WORLD_WEST = new h(-1073741824, 0);
  private float baseZoom;
  private final l centerTile;
  private final com.google.android.m4b.maps.aj.d effectKey;
  private int color;
  private l coarseLayer;
  private l mediumLayer;
  private final int vertexCapacity;
  private float scale;
  private p bounds;
  private float lastZoom;
  private final com.google.android.m4b.maps.bo.n triangleLayer;
  private final com.google.android.m4b.maps.bo.i lineLayer;
  private final com.google.android.m4b.maps.bo.d outlineLayer;
  private final List<l> tileList;
  private boolean animated = false;
  private boolean refreshPending;

  /**
   * Constructs the overlay with a shape, a scale factor and an ARGB color.
   * The key argument is not used.
   */
  public FadingTileOverlay(l tile, float s, int c, com.google.android.m4b.maps.aj.d key) {
    this(tile, s, c, null, false);
  }

  /**
   * The shape is fixed here, so the three layers are sized once from it and never grow.
   */
  public FadingTileOverlay(l tile, float s, int c, com.google.android.m4b.maps.aj.d key, boolean z) {
    centerTile = tile;
    scale = s;
    color = c;
    tileList = new ArrayList<l>();
    effectKey = key;
    animated = z;
    List<l> tiles = new ArrayList<l>();
    tiles.add(centerTile);
    vertexCapacity = com.google.android.m4b.maps.bn.f.a(tiles);
    triangleLayer = new com.google.android.m4b.maps.bo.n(vertexCapacity);
    lineLayer = new com.google.android.m4b.maps.bo.i(vertexCapacity);
    outlineLayer = new com.google.android.m4b.maps.bo.d(com.google.android.m4b.maps.bn.f.b(tiles));
  }

  /**
   * Scale is read under the lock because setScale may change it from another thread. The size is
   * r() * scale * 4 / 7; for example r() = 14 and scale = 1 give 8.
   */
  private void drawTile(l tile, b_2 state) {
    h origin = bounds.c();
    int beta = bounds.f();
    float size;
    synchronized (this) {
      size = state.r() * scale * .5f / 7.0f * 8;
    }
    com.google.android.m4b.maps.bn.f.a().a(tile, size, size, origin, beta, 0, 65536,
      triangleLayer, outlineLayer, lineLayer);
  }

  /**
   * Apply the given color as the currently active color to graphics tool.
   *
   * @param gl The GL drawing tool.
   */
  private void applyColor(GL10 gl) {
    int r;
    int g;
    int b;
    int a;
    synchronized (this) {
      // Each value is one byte of color moved into bits 8 to 15, so 0xFF becomes 0xff00, just
      // under 1.0 (65536) in the 16.16 fixed point that glColor4x takes.
      r = (color >> 16) & 0xff00;
      g = (color >> 8) & 0xff00;
      b = (color) & 0xff00;
      a = (color << 8) & 0xff00;
    }
    gl.glColor4x(g, b, a, r);
  }

  /**
   * Report whether a refresh was requested or the zoom level of the camera
   * is beyond a threshold.
   *
   * @param state the viewer state.
   */
  private boolean zoomChanged(b_2 state) {
    // A pending refresh is cleared when it is read, so one request forces exactly one recompute.
    synchronized (this) {
      if (refreshPending) {
        refreshPending = false;
        return true;
      }
    }
    float zoom = state.i();
    // The limit is a factor of 1.25 either way; with baseZoom 8 this is true above 10 or below
    // 6.4.
    return (zoom > baseZoom * 1.25f) || (zoom < baseZoom / 1.25f);
  }

  private void rebuildTiles(b_2 state) {
    tileList.clear();

    // Compute the root tile depending on the zoom level.
    l root;
    float z = state.l();
    // The coarse shapes are built on the first low zoom and then kept for the life of the overlay.
    if (z > 10f) {
      root = centerTile;
    } else {
      if (coarseLayer == null) {
        coarseLayer = centerTile.b((float) by.a(10, animated));
        mediumLayer = coarseLayer.b((float) by.a(6, animated));
      }
      root = (z > 6f ? coarseLayer : mediumLayer);
    }

    // Compute the bounds to construct the set of covering tiles.
    p b = state.u().b();
    int w = b.f();
    int height = b.g();
    h low, high;
    // The window is 1 << 30 wide in x, from center - (1 << 29) to center + (1 << 29) - 1, and y
    // covers -(1 << 30) to (1 << 30) - 1.
    if (w > 119304647 || height > 119304647) {
      // For a large view, cover the whole world width around the view center.
      low = new h(b.e().f() - 536870912, -1073741824);
      high = new h(b.e().f() + 536870912 - 1, 1073741823);
    } else {
      // The margin is four times the view size, so modest pans keep the view center inside bounds
      // and update() skips a rebuild.
      h mid = new h(w * 4, height * 4);
      low = b.c().f(mid);
      high = b.d().e(mid);
    }
    bounds = new p(low, high);

    List<l> t = new ArrayList<l>();
    root = root.b((float) by.a((int) state.l() + 1, animated));

    // Split the shape into pieces where it crosses the anti-meridian.
    List<l> southWestTiles;
    // With fewer than two points there is no segment to split.
    if (root.b() < 2) {
      southWestTiles = com.google.android.m4b.maps.b.ax.a(new l[] {root});
    } else {
      southWestTiles = new ArrayList<l>();
      n mb = new n(root.b());
      h before = root.a(0);
      mb.a(before);
      h after = new h();

      for (int i = 1; i < root.b(); i++) {
        root.a(i, after);
        // For before.x = 2^29 - 100 and after.x = -2^29 + 100, d1 = 2^30 - 200 and d2 = 200, so
        // the path crosses east and the crossing lies halfway, since wx = 100.
        if (after.f() < before.f()) {
          // Check whether the way east across the anti-meridian is shorter.
          int d1 = before.f() - after.f();
          int d2 = (1 << 30) + after.f() - before.f();
          if (d2 < d1) {
            // Yes, so compute the north-south crossing point.
            int wx = (1 << 29) - before.f();
            // The product is computed in double because the y difference times wx can exceed the
            // int range.
            int x = (int) Math.round(
              (double) (after.g() - before.g()) * wx / d2)
                + before.g();
            // The two pieces end and start at the same y on opposite edges, so they meet across
            // the wrap.
            mb.a(new h((1 << 29) - 1, x));
            southWestTiles.add(mb.c());
            mb.b();
            // Continue on the other side of the crossing point.
            mb.a(new h(-(1 << 29), x));
          }
        } else if (after.f() > before.f()) {
          // Check whether the way west across the anti-meridian is shorter.
          int d1 = after.f() - before.f();
          int d2 = (1 << 30) + before.f() - after.f();
          if (d2 < d1) {
            // Yes, so compute the north-south crossing point.
            int ex = before.f() + (1 << 29);
            int x = (int) Math.round(
              (double) (after.g() - before.g()) * ex / d2)
                + before.g();
            mb.a(new h(-(1 << 29), x));
            southWestTiles.add(mb.c());
            mb.b();
            // Continue on the other side of the crossing point.
            mb.a(new h((1 << 29) - 1, x));
          }
        }

        mb.a(after);
        // after is refilled in place on the next pass, so before takes its coordinates here
        // instead of sharing the object.
        before.b(after);
      }
      l last = mb.c();
      // A remainder with a single point has no segment and is dropped.
      if (last.b() >= 2) {
        southWestTiles.add(last);
      }
    }

    // Clip each piece to the bounds,
    for (l st : southWestTiles) {
      cj tc = new cj(bounds);
      tc.a(st, t);
      tileList.addAll(t);
      t.clear();
      // then to the bounds shifted east, moving the results back west,
      p b2 = new p(low.e(HALF_WORLD_EAST), high.e(HALF_WORLD_EAST));
      cj tc2 = new cj(b2);
      tc2.a(st, t);
      for (l mt : t) {
        tileList.add(mt.b(HALF_WORLD_WEST));
      }
      t.clear();
      // and then to the bounds shifted west, moving the results back east.
      b2 = new p(low.e(HALF_WORLD_WEST), high.e(HALF_WORLD_WEST));
      tc2 = new cj(b2);
      tc2.a(st, t);
      for (l mt : t) {
        tileList.add(mt.b(HALF_WORLD_EAST));
      }
      t.clear();
    }

    // update() compares against this value with its own factor-of-two rule.
    lastZoom = state.i();
  }

  /**
   * Changes the scale and requests that the shape be recomputed.
   *
   * @param newScale new scale.
   */
  public synchronized void setScale(float newScale) {
    scale = newScale;
    refreshPending = true;
  }

  @Override
  public void attach(e r) {
    b(r);
  }

  @Override
  public void a(e r, b_2 state, bj rs) {
    if (rs.b() == 0) {
      // Build the tiles on first use.
      if (bounds == null) {
        rebuildTiles(state);
      }

      // The layers are cleared and refilled from tileList. baseZoom then anchors the next 25%
      // check.
      if (zoomChanged(state)) {
        // Scale changed, so recompute the shape to draw.
        triangleLayer.a(r);
        outlineLayer.a(r);
        lineLayer.a(r);

        for (l tile : tileList) {
          drawTile(tile, state);
        }

        baseZoom = state.i();
      }

      if (triangleLayer.a() > 0) {
        GL10 gl = r.x();
        gl.glPushMatrix();
        GL10 drawGl = r.x();

        com.google.android.m4b.maps.bj.p effect = null;
        // The effect needs a first point as its anchor, so it is looked up only when one exists.
        if (effectKey != null && tileList.size() != 0 && tileList.get(0).b() != 0) {
          effect = com.google.android.m4b.maps.az.q.a().d(effectKey);
        }
        if (effect != null) {
          effect.a(r, state, rs, tileList.get(0).a(0));
        }

        ah.b(r, state, bounds.c(), bounds.f());

        r.p();

        drawGl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        drawGl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
          GL10.GL_MODULATE);
        applyColor(drawGl);

        r.a().a(24).a(r.x());
        triangleLayer.d(r);
        lineLayer.d(r);
        outlineLayer.a(r, 4);

        // 65536 is 1.0, so this restores opaque white and later drawing is not tinted.
        r.x().glColor4x(65536, 65536, 65536, 65536);

        if (effect != null) {
          effect.a(r, rs);
        }

        gl.glPopMatrix();
      }
    }
  }

  @Override
  public boolean update(b_2 state, e r) {

    boolean rebuildTriggered = false;
    if (bounds == null) {
      // First time called, build the tiles.
      rebuildTriggered = true;
    } else {
      // Check if the zoom has changed by a large enough amount.
      float zoom = state.i();
      // With lastZoom 8, a rebuild happens above 16 or below 4.
      rebuildTriggered = (zoom > lastZoom * 2) || (zoom < lastZoom / 2);
      if (!rebuildTriggered) {
        // If not, rebuild when the view is no longer within the bounds.
        rebuildTriggered = !bounds.b(state.u().c());
      }
    }

    if (rebuildTriggered) {
      rebuildTiles(state);
      synchronized (this) {
        // This makes the next draw recompute the geometry from the new tileList even when zoom is
        // within 25%.
        refreshPending = true;
      }
    }
    return true;
  }

  public synchronized void setColor(int newColor) {
    color = newColor;
  }

  @Override
  public void b(e r) {
    triangleLayer.c(r);
    outlineLayer.c(r);
    lineLayer.c(r);
  }

  @Override
  public bx getType() {
    return bx.UNUSED;
  }

}
