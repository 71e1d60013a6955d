/*
 * Contract for a tile overlay that answers per-OverlayKey questions about level, state and
 * membership. It also gets and sets tiles by TileKey, takes TileOptions, and registers listeners.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.internal.TileOptions;
import com.google.android.m4b.maps.tile.Tile;
import com.google.android.m4b.maps.tile.TileKey;

public interface TileOverlay {
  void activateLevel(OverlayKey key);

  void addListener(OverlayListener listener);

  boolean contains(OverlayKey key);

  OverlayKey getCurrent();

  int getLevel(OverlayKey key);

  Tile getTile(TileKey key);

  int getState(OverlayKey key);

  void remove(OverlayKey key);

  void removeListener(OverlayListener listener);

  void setTile(Tile options);

  void setOptions(TileOptions options);
}
