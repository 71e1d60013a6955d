/*
 * Reacts to renderer panorama changes. The controls are shown for the new panorama when a location
 * exists, and hidden when there is none or the device is in a limited state. When accessibility is
 * enabled and a location exists, it also starts a nearby-panorama lookup so the place can be
 * announced.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.device.DeviceState;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

final class PanoramaChangeListener implements PanoramaUpdateListener {
  private StreetViewPanoramaImpl view;

  PanoramaChangeListener(StreetViewPanoramaImpl view) {
    this.view = view;
  }

  @Override
  public void onPanoramaChanged(String panoramaId, StreetViewPanoramaLocation location) {
    boolean onWifi = location != null;
    if (DeviceState.isLimited(view.context)) {
      onWifi = false;
    }
    if (onWifi) {
      view.controls.setPanoramaId(panoramaId);
      view.controls.setVisible(true);
    } else {
      view.controls.setVisible(false);
    }
    if (location != null && AccessibilityHelper.isEnabled(view.context)) {
      view.requestPanoramaNear(location.position);
    }
  }
}
