/*
 * Builds camera update actions and wraps each in a WrappedObject through ObjectWrapper, so it can
 * be returned through the CameraUpdateFactoryDelegate methods. Each method only captures its
 * arguments in a CameraUpdateAction and never touches the camera itself. The change happens later,
 * when a caller applies the action to a CameraController. The shown actions then log a usage event
 * and call the matching controller method. Zoom-in and zoom-out take no arguments, so one shared
 * instance of each is returned. Every other method allocates a new action that holds this factory
 * and the given values.
 */
package com.google.android.m4b.maps.bitmap;

import android.os.Bundle;

import com.google.android.m4b.maps.dynamic.ObjectWrapper;
import com.google.android.m4b.maps.dynamic.WrappedObject;
import com.google.android.m4b.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

/**
 * Defines changes that can be made to the camera that points to the map.
 */
public class CameraUpdateFactory extends CameraUpdateFactoryDelegate {
  @SuppressWarnings("unused")
  private static final String TAG = CameraUpdateFactory.class.getSimpleName();

  private static final Bundle EMPTY_BUNDLE = new Bundle(0);

  /**
   * This action holds no fields, so one instance serves every zoomIn call; ZOOM_OUT_ACTION below
   * is shared in the same way.
   */
  private static final CameraUpdateAction ZOOM_IN_ACTION =
      new ZoomInAction();

  private static final CameraUpdateAction ZOOM_OUT_ACTION =
      new ZoomOutAction();

  @Override
  public final WrappedObject zoomIn() {
    return ObjectWrapper.wrap(ZOOM_IN_ACTION);
  }

  @Override
  public final WrappedObject zoomTo(float zoom) {
    // The zoom is an absolute level, stored now and passed to CameraController.zoomTo only when
    // the action is applied.
    return ObjectWrapper.wrap(new ZoomToAction(this, zoom));
  }

  @Override
  public final WrappedObject scrollBy(float deltaXPixels, float deltaYPixels) {
    return ObjectWrapper.wrap(new ScrollByAction(this, deltaXPixels, deltaYPixels));
  }

  @Override
  public final WrappedObject zoomByFixing(float deltaZoom,
      int focusXPixels, int focusYPixels) {
    // The focus point is in screen pixels; the controller zooms by deltaZoom about that visible
    // point.
    return ObjectWrapper.wrap(
        new ZoomByFixingAction(this, deltaZoom, focusXPixels, focusYPixels));
  }

  @Override
  public final WrappedObject newCameraPosition(CameraPosition position) {
    return ObjectWrapper.wrap(new NewCameraPositionAction(this, position));
  }

  @Override
  public final WrappedObject newLatLng(LatLng latLng) {
    return ObjectWrapper.wrap(new NewLatLngAction(this, latLng));
  }

  @Override
  public final WrappedObject newLatLngZoom(
      LatLng latLng, float zoom) {
    return ObjectWrapper.wrap(new NewLatLngZoomAction(this, latLng, zoom));
  }

  @Override
  public final WrappedObject newLatLngBounds(
      LatLngBounds bounds, int padding) {
    // Padding is forwarded as the pixel padding argument of CameraController.moveToBounds.
    return ObjectWrapper
        .wrap(new NewLatLngBoundsAction(this, bounds, padding));
  }

  @Override
  public final WrappedObject newLatLngBoundsWithDimensions(
      LatLngBounds bounds, int desiredWidthPixels, int desiredHeightPixels,
      int padding) {
    // Width, height and padding go unchanged to moveToBoundsWithPadding when the action is
    // applied.
    return ObjectWrapper.wrap(new NewLatLngBoundsDimensionsAction(
        this, bounds, desiredWidthPixels, desiredHeightPixels, padding));
  }

  @Override
  public final WrappedObject zoomOut() {
    return ObjectWrapper.wrap(ZOOM_OUT_ACTION);
  }

  @Override
  public final WrappedObject zoomBy(float amount) {
    return ObjectWrapper.wrap(new ZoomByAction(this, amount));
  }
}
