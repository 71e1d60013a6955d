// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.bb.h;
import com.google.android.m4b.maps.bj.bj;
import com.google.android.m4b.maps.bj.y;
import com.google.android.m4b.maps.bl.b_2;
import com.google.android.m4b.maps.bn.e;

/**
 * Declares only abstract methods, with no behaviour defined here.
 */
public interface Overlay {
  boolean isVisible();

  String getType();

  void drawOverlays(e renderer, b_2 camera, bj renderState);

  void onMapChanged(e renderer);

  void setMapState(e renderer, y mapState);

  void prepare(b_2 camera, e renderer);

  void setTime(long timeMs);

  void release();

  boolean hitTest(float x, float y, h point, b_2 camera);

  void setVisible(boolean visible);

  void setFlags(int flags);

  void notifyInvalidate();

  float getAlpha();
}
