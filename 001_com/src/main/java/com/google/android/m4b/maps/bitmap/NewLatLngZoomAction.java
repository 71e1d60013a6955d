/*
 * A camera update that centres on a LatLng at an absolute zoom level, logging its usage event
 * first.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.model.LatLng;

final class NewLatLngZoomAction implements CameraUpdateAction {
  private CameraUpdateFactory factory;
  private LatLng latLng;
  private float zoom;

  NewLatLngZoomAction(CameraUpdateFactory factory, LatLng latLng, float zoom) {
    this.factory = factory;
    this.latLng = latLng;
    this.zoom = zoom;
  }

  @Override
  public void apply(
      CameraController controller, int durationMs, EventLogger factory) {
    // Here factory is the EventLogger parameter, which hides the field of the same name.
    factory.logEvent(UsageEvent.CAMERA_UPDATE_NEW_LATLNG_ZOOM);
    // The zoom is absolute, not a delta; both the zoom and the location come from construction
    // time.
    controller.moveToLatLngZoom(latLng, zoom, durationMs);
  }

  @Override
  public String toString() {
    return UsageEvent.CAMERA_UPDATE_NEW_LATLNG_ZOOM + "";
  }
}
