/*
 * A camera update that sets an absolute zoom level, logging its usage event first.
 */
package com.google.android.m4b.maps.bitmap;

final class ZoomToAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private float zoom;

  ZoomToAction(CameraUpdateFactory factory, float zoom) {
    this.factory = factory;
    this.zoom = zoom;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    factory.logEvent(UsageEvent.CAMERA_UPDATE_ZOOM_TO);
    // Unlike ZoomByAction's relative amount, zoomTo receives the target level itself.
    controller.zoomTo(zoom, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_ZOOM_TO + "";
  }
}
