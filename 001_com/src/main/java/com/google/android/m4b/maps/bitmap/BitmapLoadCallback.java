/*
 * Receives a loaded bitmap together with its tile and a changed flag.
 */
package com.google.android.m4b.maps.bitmap;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.delegate.Tile;

public interface BitmapLoadCallback {
  void onTileLoaded(Bitmap bitmap, Tile tile, boolean changed);
}
