/*
 * A camera update that pans so the given LatLng is under the camera, logging its usage event
 * first.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.LatLng;

final class NewLatLngAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private LatLng latLng;

  NewLatLngAction(CameraUpdateFactory factory, LatLng latLng) {
    this.factory = factory;
    this.latLng = latLng;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, not the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_NEW_LATLNG);
    // Only the location is given, so the controller decides the zoom.
    controller.moveToLatLng(latLng, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_NEW_LATLNG + "";
  }
}
