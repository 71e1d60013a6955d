// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.internal;

import com.google.android.m4b.maps.dynamic.WrappedObject;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

/**
 * Declares only abstract factories, each returning a WrappedObject for one camera move, with no
 * behaviour defined here.
 */
public abstract class CameraUpdateFactoryDelegate {
  public abstract WrappedObject zoomIn();

  public abstract WrappedObject zoomOut();

  public abstract WrappedObject scrollBy(float deltaXPixels, float deltaYPixels);

  public abstract WrappedObject zoomTo(float zoom);

  public abstract WrappedObject zoomBy(float amount);

  public abstract WrappedObject zoomByFixing(float amount, int focusXPixels, int focusYPixels);

  public abstract WrappedObject newCameraPosition(CameraPosition position);

  public abstract WrappedObject newLatLng(LatLng latLng);

  public abstract WrappedObject newLatLngZoom(LatLng latLng, float zoom);

  public abstract WrappedObject newLatLngBounds(LatLngBounds bounds, int padding);

  public abstract WrappedObject newLatLngBoundsWithDimensions(LatLngBounds bounds, int width, int height, int padding);
}
