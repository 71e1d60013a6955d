/*
 * A camera update that fits a LatLngBounds into an explicit width and height with padding. It logs
 * its usage event before moving the camera.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.LatLngBounds;

final class NewLatLngBoundsDimensionsAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private LatLngBounds bounds;
  private int width;
  private int height;
  private int padding;

  NewLatLngBoundsDimensionsAction(
      CameraUpdateFactory factory, LatLngBounds bounds,
      int width, int height, int padding) {
    this.factory = factory;
    this.bounds = bounds;
    this.width = width;
    this.height = height;
    this.padding = padding;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, not the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_NEW_LATLNG_BOUNDS_WITH_DIMENSIONS);
    // Argument order must match moveToBoundsWithPadding: bounds, width, height, padding, then
    // duration. Swapping width and height would not fail to compile, because both are ints.
    controller.moveToBoundsWithPadding(
        bounds, width, height, padding, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_NEW_LATLNG_BOUNDS_WITH_DIMENSIONS + "";
  }
}
