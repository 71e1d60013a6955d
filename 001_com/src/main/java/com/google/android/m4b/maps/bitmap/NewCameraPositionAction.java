/*
 * A camera update that moves the camera to a complete CameraPosition after logging its usage
 * event.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.CameraPosition;

final class NewCameraPositionAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private CameraPosition position;

  NewCameraPositionAction(
      CameraUpdateFactory factory, CameraPosition position) {
    this.factory = factory;
    this.position = position;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, which hides the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_NEW_CAMERA_POSITION);
    // The duration goes straight through, and moveCamera takes it as the animation time.
    controller.moveCamera(position, durationMs);
  }

  @Override
  public String toString() {
    // Concatenating with an empty string yields the event's string form, so the action prints as
    // its usage event.
    return UsageEvent.CAMERA_UPDATE_NEW_CAMERA_POSITION + "";
  }
}
