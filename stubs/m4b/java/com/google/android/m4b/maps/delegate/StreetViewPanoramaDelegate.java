// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.delegate;

import com.google.android.m4b.maps.dynamic.ObjectWrapper;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewPanoramaDelegate {
  ObjectWrapper orientationToPoint(StreetViewPanoramaOrientation orientation);

  StreetViewPanoramaOrientation pointToOrientation(ObjectWrapper point);

  void setCameraChangeListener(OnCameraChangeListener listener);

  void setChangeListener(OnPanoramaChangeListener listener);

  void setClickListener(OnPanoramaClickListener listener);

  void setLongClickListener(OnPanoramaLongClickListener listener);

  void setPositionWithRadius(LatLng position, int radius);

  void animateTo(StreetViewPanoramaCamera camera, long durationMs);

  void setPositionById(String panoId);

  void setZoomEnabled(boolean enabled);

  void setPosition(LatLng position);

  void setPanningEnabled(boolean enabled);

  void setNavigationEnabled(boolean enabled);

  void setStreetNamesEnabled(boolean enabled);

  boolean isZoomEnabled();

  boolean isPanningEnabled();

  boolean isNavigationEnabled();

  boolean isStreetNamesEnabled();

  StreetViewPanoramaCamera getCamera();

  StreetViewPanoramaLocation getLocation();
}
