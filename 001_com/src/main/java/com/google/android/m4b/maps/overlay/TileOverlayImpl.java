/*
 * Wraps a tile cache (q) and forwards calls to it only while this instance holds the one
 * process-wide active id. That id is shared by every instance through the static activeId and is
 * taken with acquire and given up with release. An inactive instance answers -1, false or null, or
 * does nothing. create registers a LogoutTask with the cache, so cache events are posted to the
 * handler and delivered to listener and tileListeners.
 */
package com.google.android.m4b.maps.overlay;

import android.os.Handler;

import com.google.android.m4b.maps.aj.g;
import com.google.android.m4b.maps.az.q;
import com.google.android.m4b.maps.bitmap.cy;
import com.google.android.m4b.maps.bitmap.e;
import com.google.android.m4b.maps.bitmap.f;
import com.google.android.m4b.maps.bitmap.ga;
import com.google.android.m4b.maps.de.bm;
import com.google.android.m4b.maps.df.af;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tile overlay implementation that manages the interface for a layer.
 */
public final class TileOverlayImpl implements e {
  /**
   * -1 means that no instance currently holds the active slot.
   */
  private static long activeId = -1L;
  /**
   * Ids are handed out from 0 upward, so no instance can have the id -1.
   */
  private static final AtomicLong nextId = new AtomicLong(0L);

  final cy tileSource;
  private final q tileCache;
  private final long id;
  final Handler handler;
  /**
   * With a copy-on-write set, the notifier runnables can iterate while listeners are added or
   * removed. Adding the same listener twice has no effect.
   */
  final Set<f> tileListeners =
      new CopyOnWriteArraySet<f>();
  /**
   * The field initializer already passes this, but the task is registered with the cache only in
   * create, after construction has finished.
   */
  private final f internalListener = new LogoutTask(this);
  bm listener;

  private TileOverlayImpl(q tileCache, Handler handler,
      cy tileSource) {
    this.id = nextId.getAndIncrement();
    this.tileCache = af.a(tileCache);
    this.handler = af.a(handler);
    this.tileSource = af.a(tileSource);
  }

  public static TileOverlayImpl create(q tileCache,
      Handler handler, cy tileSource) {
    TileOverlayImpl result =
        new TileOverlayImpl(tileCache, handler, tileSource);
    result.tileCache.a(result.internalListener);
    return result;
  }

  @Override
  public int a(ga tile) {
    // If inactive, returns -1. Otherwise it looks up tile.a() in the cache: a cached entry goes to
    // tile.b, and a miss falls back to q.c(tile).
    int state = -1;
    if (isActive()) {
      com.google.android.m4b.maps.aj.g staticTile =
          tileCache.a(tile.a());
      state =
          (staticTile != null) ? tile.b(staticTile)
              : q.c(tile);
    }
    return state;
  }

  @Override
  public int b(ga tile) {
    return isActive() ? q.c(tile) : -1;
  }

  @Override
  public boolean c(ga tile) {
    return isActive() ? q.d(tile) : false;
  }

  @Override
  public g a(com.google.android.m4b.maps.aj.d key) {
    return isActive() ? tileCache.a(key) : null;
  }

  @Override
  public ga c() {
    return isActive() ? tileCache.c() : null;
  }

  @Override
  public void a(g tile) {
    if (isActive()) {
      tileCache.a(tile);
    }
  }

  /**
   * Synchronized on the same monitor that both notifier runnables lock.
   */
  @Override
  public synchronized void a(bm options) {
    listener = options;
  }

  @Override
  public void d(ga tile) {
    if (isActive()) {
      tileCache.a(tile);
    }
  }

  @Override
  public void a(f listener) {
    tileListeners.add(listener);
  }

  @Override
  public void b(f listener) {
    tileListeners.remove(listener);
  }

  /**
   * Succeeds when no instance holds the slot or when this one already does. For example, once id 0
   * has acquired, id 1 gets false until id 0 calls release.
   */
  public boolean acquire() {
    if ((activeId != id) && (activeId != -1)) {
      return false;
    }
    activeId = id;
    return true;
  }

  public boolean isActive() {
    return id == activeId;
  }

  /**
   * Has no effect unless this instance is the holder, so it cannot clear another instance's claim.
   */
  public void release() {
    if (activeId == id) {
      activeId = -1L;
    }
  }

  /**
   * Returns the q cache passed to create, not the cy tileSource.
   */
  public q getTileSource() {
    return tileCache;
  }
}
