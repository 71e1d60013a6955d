/*
 * A camera update that zooms by a delta about a fixed screen pixel, logging its usage event first.
 */
package com.google.android.m4b.maps.bitmap;

final class ZoomByFixingAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private float zoom;
  private int focusX;
  private int focusY;

  ZoomByFixingAction(
      CameraUpdateFactory factory, float zoom, int focusX, int focusY) {
    this.factory = factory;
    this.zoom = zoom;
    this.focusX = focusX;
    this.focusY = focusY;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, not the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_ZOOM_BY_FIXING);
    // The field named zoom holds the delta, and focusX and focusY are the pixel point held in
    // place.
    controller.zoomByFixing(zoom, focusX, focusY, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_ZOOM_BY_FIXING + "";
  }
}
