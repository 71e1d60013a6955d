package com.google.android.m4b.maps.overlay;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * ViewTreeObserver.OnGlobalLayoutListener used to monitor the size of the
 * underlying view, so tiles of variable or unknown size can be added when
 * needed.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private MarkerController owner;
  private MarkerState state;

  LayoutListener(MarkerController creator, MarkerState logoutTile) {
    owner = creator;
    state = logoutTile;
  }

  /**
   * Hands the marker tile to its controller as soon as the size of the map
   * view is known, then stops listening for layout events.
   */
  @Override
  @SuppressLint("NewApi")
  public final void onGlobalLayout() {
    // Layout passes that still report 0x0 are ignored, so the listener stays registered until the
    // view is sized.
    if (owner.isLaidOut()) {
      owner.onTileReady(state);
      ViewTreeObserver vto = owner.container.d().getViewTreeObserver();
      // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN). Older releases need the
      // deprecated name.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        vto.removeGlobalOnLayoutListener(this);
      } else {
        vto.removeOnGlobalLayoutListener(this);
      }
    } 
  }
}
