/*
 * A camera change held until applied to a controller with a duration and logger.
 */
package com.google.android.m4b.maps.bitmap;

public interface CameraUpdateAction {
  void apply(
      CameraController cameraController, int animMs, EventLogger eventFactory);
}
