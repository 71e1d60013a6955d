/*
 * A camera update that scrolls the camera by pixel offsets, logging its usage event first.
 */
package com.google.android.m4b.maps.bitmap;

final class ScrollByAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private float dx;
  private float dy;

  ScrollByAction(CameraUpdateFactory factory, float dx, float dy) {
    this.factory = factory;
    this.dx = dx;
    this.dy = dy;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, not the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_SCROLL_BY);
    // dx and dy are passed to the controller as pixel deltas.
    controller.scrollBy(dx, dy, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_SCROLL_BY + "";
  }
}
