/*
 * A camera update that zooms to fit a LatLngBounds with a pixel padding, logging its usage event
 * first.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.LatLngBounds;

final class NewLatLngBoundsAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private LatLngBounds bounds;
  private int padding;

  NewLatLngBoundsAction(
      CameraUpdateFactory factory, LatLngBounds bounds, int padding) {
    this.factory = factory;
    this.bounds = bounds;
    this.padding = padding;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, which hides the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_NEW_LATLNG_BOUNDS);
    // moveToBounds takes padding as pixels and the duration as the animation time.
    controller.moveToBounds(bounds, padding, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_NEW_LATLNG_BOUNDS + "";
  }
}
