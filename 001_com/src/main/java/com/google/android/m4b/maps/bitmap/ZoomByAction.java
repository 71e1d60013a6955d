/*
 * A camera update that changes the zoom by a relative amount, logging its usage event first.
 */
package com.google.android.m4b.maps.bitmap;

final class ZoomByAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private float amount;

  ZoomByAction(CameraUpdateFactory factory, float amount) {
    this.factory = factory;
    this.amount = amount;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, which hides the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_ZOOM_BY);
    // amount is a delta; as ZoomInAction and ZoomOutAction show with 1 and -1, its sign sets the
    // direction.
    controller.zoomBy(amount, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_ZOOM_BY + "";
  }
}
