/*
 * Notified with the finished request itself once a nearby panorama search completes.
 */
package com.google.android.m4b.maps.bitmap;

public interface NearbyPanoramaCallback {
  void onResult(NearbyPanoramaRequest result);
}
