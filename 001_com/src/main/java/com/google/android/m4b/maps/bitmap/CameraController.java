package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.internal.CameraCallback;
import com.google.android.m4b.maps.internal.CameraChangeListener;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public interface CameraController {
  /**
   * The initial setting for the camera upon starting the map.
   */
  CameraPosition DEFAULT_CAMERA =
      CameraPosition.a(new LatLng(0, 0), 1f);

  void addCameraIdleListener(CameraChangeListener listener);

  void addCameraListener(CameraChangeListener listener);

  /**
   * The actions shown log their own usage event through eventFactory before moving the camera.
   */
  void applyUpdate(
      CameraUpdateAction action, int durationMs, CameraCallback callback,
      EventLogger eventFactory);

  /**
   * Changes the current padding of the visible region.
   */
  void setPadding(int leftPixels, int topPixels, int rightPixels,
      int bottomPixels);

  void stopAnimation();

  /**
   * Zooms to fit the given bounds.
   */
  void moveToBounds(
      LatLngBounds bounds, int paddingPixels, int animMs);

  /**
   * Pans so that the given location is under the camera.
   */
  void moveToLatLng(LatLng latLng, int animMs);

  void moveToLatLngZoom(
      LatLng latLng, float zoomLevel, int animMs);

  void moveCamera(CameraPosition cameraTarget, int animMs);

  /**
   * Zooms about a particular visible point on the map
   *
   */
  void zoomByFixing(
      float delta, int focusXPixels, int focusYPixels, int animMs);

  /**
   * Fits the bounds into the given width and height in pixels, not the map's own size.
   */
  void moveToBoundsWithPadding(
      LatLngBounds bounds, int wPixels, int hPixels, int paddingPixels,
      int animMs);

  /**
   * Scrolls the camera by the given pixel offsets.
   */
  void scrollBy(
      float deltaXPixels, float deltaYPixels, int animMs);

  /**
   * ZoomInAction and ZoomOutAction call this with +1 and -1.
   */
  void zoomBy(float deltaZoom, int animMs);

  float getZoom();

  /**
   * Sets an absolute zoom level, whereas zoomBy changes the zoom relative to the current one.
   */
  void zoomTo(float zoom, int animMs);

  void removeCameraListener(CameraChangeListener listener);

  void zoomByAt(float deltaZoom, int animMs);

  /**
   * Calculates a {@link CameraPosition} representation of the given
   * {@link LatLngBounds}.
   */
  CameraPosition getCameraForBounds(LatLngBounds bounds);

  /**
   * Returns the zoom that the given latlng would appear at.
   */
  float getZoomAt(LatLng latlng);

  CameraPosition getCameraPosition();

  MapProjection getProjection();
}
