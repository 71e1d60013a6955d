/*
 * Links the tiles (av) that describe markers to the marker layer (bu) of the map. The constructor
 * registers this controller as a listener on the layer and on the lock, and tiles maps each id to
 * its tile. Layer events are routed through tileFor to the tile's G() handler, and MarkerState
 * calls addTile, onTileReady, releaseTile and onMarkerRemoved to keep the layer in step.
 * onTileReady waits for a LayoutListener callback while the container has zero size.
 */
package com.google.android.m4b.maps.overlay;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.ViewTreeObserver;

import com.google.android.m4b.maps.ak.b_2;
import com.google.android.m4b.maps.b.df;
import com.google.android.m4b.maps.bj.ba;
import com.google.android.m4b.maps.bj.bc;
import com.google.android.m4b.maps.bj.bd;
import com.google.android.m4b.maps.bj.br;
import com.google.android.m4b.maps.bj.bs;
import com.google.android.m4b.maps.bj.bu;
import com.google.android.m4b.maps.bj.bv;
import com.google.android.m4b.maps.bj.bw;
import com.google.android.m4b.maps.bj.bx;
import com.google.android.m4b.maps.bp.af;
import com.google.android.m4b.maps.bitmap.av;
import com.google.android.m4b.maps.bitmap.aw;
import com.google.android.m4b.maps.bitmap.az;

import java.util.List;
import java.util.Map;

/**
 * Class to manage the connection between markers on the map and the tiles that
 * represent them.
 */
public final class MarkerController implements bc, bs, bv, az {

  final OverlayContainer container;
  private final CameraAnimator scheduler;
  private final bu markers;
  /**
   * Entries are keyed by tile.a() in addTile, but lookups and removals use marker.n(), so both
   * must yield the same string for a marker to be found.
   */
  private final Map<String, av> tiles = df.a();
  private final br lock;
  private final b_2 executor;

  private MarkerController(
      OverlayContainer container, CameraAnimator scheduler, bu markers, br lock,
      b_2 executor) {
    this.container = container;
    this.scheduler = scheduler;
    this.markers = markers;
    this.lock = lock;
    this.executor = executor;
    // The casts pick which overload of markers.a receives this controller, one per listener
    // interface.
    this.markers.a((bc) this);
    this.markers.a((bv) this);
    lock.a(this);
  }

  public static MarkerController create(OverlayContainer container, CameraAnimator scheduler,
      b_2 executor) {
    bu markers = container.a(bx.LAYER_MARKERS);
    br lock = container.c();
    return new MarkerController(container, scheduler, markers, lock, executor);
  }

  /**
   * Returns null if the item is not an af or if no tile is registered under its id.
   */
  private av tileFor(ba item) {
    af marker = asMarker(item);
    if (marker == null) {
      return null;
    }
    String id = marker.n();
    executor.a();
    return tiles.get(id);
  }

  private static af asMarker(ba item) {
    return (item instanceof af) ? (af) item : null;
  }

  boolean isLaidOut() {
    // Needs only one nonzero side: a 0x480 container counts as laid out, while 0x0 does not.
    return (container.getWidth() != 0) || (container.getHeight() != 0);
  }

  @Override
  public void a(ba item) {
    executor.a();
    av tile = tileFor(item);
    // Returns early when the item has no tile or when tile.G().g(tile) returns true. Otherwise it
    // calls scheduler.a with the marker's f() and 300.
    if (tile == null || tile.G().g(tile)) {
      return;
    }
    af marker = asMarker(item);
    if (marker == null) {
      return;
    }
    scheduler.a(marker.f(), 300);
  }

  @Override
  public void b(ba item) {
    executor.a();
    av tile = tileFor(item);
    if (tile != null) {
      tile.G().h(tile);
    }
  }

  @Override
  public List<av> d() {
    return markers.j();
  }

  @Override
  public void d(af marker) {
    executor.a();
    av tile = tileFor(marker);
    if (tile != null) {
      tile.G().e(tile);
    }
  }

  @Override
  public void e(af marker) {
    executor.a();
    av tile = tileFor(marker);
    if (tile != null) {
      tile.G().f(tile);
    }
  }

  @Override
  public void c(af marker) {
    executor.a();
    av tile = tileFor(marker);
    if (tile != null) {
      tile.G().d(tile);
    }
  }

  /**
   * Each tile gets its own new MarkerState, which calls back into this controller.
   */
  @Override
  public aw a(av tile) {
    return new MarkerState(tile, this);
  }

  protected boolean isLocked(af marker) {
    // Uses the same lock monitor as releaseTile, so marker.m() is read consistently with it.
    synchronized (lock) {
      return marker.m();
    }
  }

  protected void invalidate() {
    markers.c();
  }

  protected void redraw() {
    container.b();
  }

  /**
   * A tile re-added with the same id replaces the earlier map entry. The marker is added to the
   * layer before the redraw.
   */
  protected void addTile(MarkerState marker) {
    markers.a(marker.g());
    av tile = marker.h();
    tiles.put(tile.a(), tile);
    redraw();
  }

  /**
   * If the container still has zero size and its ViewTreeObserver is alive, this registers a
   * LayoutListener and returns. That listener calls this method again once a size exists. If the
   * observer is not alive, the method goes ahead even at zero size.
   */
  public void onTileReady(MarkerState tile) {
    if (!isLaidOut()) {
      ViewTreeObserver vto = container.d().getViewTreeObserver();
      if (vto.isAlive()) {
        vto.addOnGlobalLayoutListener(new LayoutListener(this, tile));
        return;
      }
    }

    af marker = tile.g();
    av tileData = tile.h();
    // Only markers whose d() returns true get a bitmap, sized to the current container width and
    // height. If a RemoteException occurs, the stack trace is printed, the bitmap stays null and
    // container.a is skipped.
    if (marker.d()) {
      Bitmap bitmap = null;
      try {
        // keeps the RemoteException handler below legal for the compiler
        if (false) {
          throw (RemoteException) null;
        }
        bitmap =
            tileData.G().b().a(tile.h(), container.getWidth(), container.getHeight());
      } catch (RemoteException ree) {
        ree.printStackTrace();
      }

      if (bitmap != null) {
        container.a(marker, new bd(bitmap));
      }
    }
  }

  /**
   * container.n() is called only when marker.d() is true and marker.m() returns true under the
   * lock.
   */
  public void releaseTile(MarkerState marker) {
    af tile = marker.g();
    if (tile.d()) {
      synchronized (lock) {
        if (tile.m()) {
          container.n();
        }
      }
    }
  }

  /**
   * Removes both the id mapping and the layer entry. Unknown ids just leave the map unchanged.
   */
  public void onMarkerRemoved(af marker) {
    tiles.remove(marker.n());
    markers.b(marker);
  }

  public bw getMarkerOverlay() {
    return markers;
  }
}
