/*
 * A camera update that zooms in by exactly one level, logging its usage event first.
 */
package com.google.android.m4b.maps.bitmap;

final class ZoomInAction implements CameraUpdateAction {
  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    factory.logEvent(UsageEvent.CAMERA_UPDATE_ZOOM_IN);
    // A fixed delta of +1 to the current zoom level.
    controller.zoomBy(1, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_ZOOM_IN + "";
  }
}
