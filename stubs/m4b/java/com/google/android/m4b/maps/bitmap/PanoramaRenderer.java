// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.view.View;

import com.google.android.m4b.maps.delegate.OnCameraChangeListener;
import com.google.android.m4b.maps.delegate.OnPanoramaChangeListener;
import com.google.android.m4b.maps.delegate.OnPanoramaClickListener;
import com.google.android.m4b.maps.delegate.OnPanoramaLongClickListener;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

interface PanoramaRenderer {
  void setUpdateListener(PanoramaUpdateListener listener);

  void initialize(String panoId, LatLng position, Integer radius, Object camera);

  View getView();

  Object orientationToPoint(StreetViewPanoramaOrientation orientation);

  StreetViewPanoramaOrientation pointToOrientation(int x, int y);

  void pauseRendering();

  void resumeRendering();

  void restore(StreetViewPanoramaCamera camera, String panoId);

  void setOnCameraChangeListener(OnCameraChangeListener listener);

  void setOnPanoramaChangeListener(OnPanoramaChangeListener listener);

  void setOnPanoramaClickListener(OnPanoramaClickListener listener);

  void setOnPanoramaLongClickListener(OnPanoramaLongClickListener listener);

  void setPositionWithRadius(LatLng position, int radius);

  void animateTo(StreetViewPanoramaCamera camera, long durationMs);

  void setPositionWithId(String panoId);

  void setPosition(LatLng position);

  void setZoomEnabled(boolean enabled);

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
