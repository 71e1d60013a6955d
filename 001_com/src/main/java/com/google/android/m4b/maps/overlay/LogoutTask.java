/*
 * TileOverlayImpl.create registers this with the tile cache. While its overlay is active, it
 * forwards each event to the overlay's handler: a() is posted as a ListenerNotifier and a(ga) as a
 * TileEventNotifier.
 */
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.bitmap.f;
import com.google.android.m4b.maps.bitmap.ga;

final class LogoutTask implements f {
  final TileOverlayImpl owner;

  LogoutTask(TileOverlayImpl owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    if (owner.isActive()) {
      owner.handler.post(new ListenerNotifier(this));
    }
  }

  @Override
  public void a(ga tile) {
    if (owner.isActive()) {
      owner.handler.post(new TileEventNotifier(this, tile));
    }
  }
}
