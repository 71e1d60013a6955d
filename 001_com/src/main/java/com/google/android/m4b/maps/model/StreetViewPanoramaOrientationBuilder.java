/*
 * Mutable builder whose setters assign the public tilt and bearing fields and return this for
 * chaining. build() passes both into a new StreetViewPanoramaOrientation, using 0.0f for any value
 * never set.
 */
package com.google.android.m4b.maps.model;

/**
 * A builder for {@link StreetViewPanoramaOrientation} objects.
 */
public final class StreetViewPanoramaOrientationBuilder {
  public float tilt;
  public float bearing;

  public final StreetViewPanoramaOrientation build() {
    return new StreetViewPanoramaOrientation(tilt, bearing);
  }

  public final StreetViewPanoramaOrientationBuilder setTilt(float tilt) {
    this.tilt = tilt;
    return this;
  }

  public final StreetViewPanoramaOrientationBuilder setBearing(float bearing) {
    this.bearing = bearing;
    return this;
  }
}
