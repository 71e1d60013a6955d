/*
 * Runnable posted by LogoutTask.a(ga) that reports one tile on the handler thread. Holding the
 * overlay's monitor, it gives the bm listener a new fz built from the overlay, the tile and
 * tileSource. It then passes the bare tile to each tileListeners entry.
 */
package com.google.android.m4b.maps.overlay;

import android.os.RemoteException;

import com.google.android.m4b.maps.bitmap.f;
import com.google.android.m4b.maps.bitmap.fz;
import com.google.android.m4b.maps.bitmap.ga;
import com.google.android.m4b.maps.model.p;

final class TileEventNotifier implements Runnable {
  private LogoutTask owner;
  private ga tile;

  TileEventNotifier(LogoutTask creator,
      ga newTile) {
    owner = creator;
    tile = newTile;
  }

  @Override
  public void run() {
    // TileOverlayImpl.a(bm) is synchronized on the same object, so the listener cannot be replaced
    // while a notification is in progress.
    synchronized (owner.owner) {
      try {
        if (owner.owner.listener != null) {
          owner.owner.listener.a(new fz(
              owner.owner, tile, owner.owner.tileSource));
        }
        for (f listener : owner.owner.tileListeners) {
          listener.a(tile);
        }
      } catch (RemoteException ree) {
        // As in ListenerNotifier, a RemoteException skips the remaining listeners and is rethrown
        // wrapped in p.
        throw new p(ree);
      }
    }
  }
}
