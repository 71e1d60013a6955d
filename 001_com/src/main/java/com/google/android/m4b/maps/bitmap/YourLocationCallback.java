/*
 * Announces the first nearby panorama's display name for accessibility, prefixed by the localized
 * your-location string, when the search returns at least one result; an empty result announces
 * nothing.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.StringIds;

final class YourLocationCallback implements NearbyPanoramaCallback {
  private StreetViewPanoramaImpl view;

  YourLocationCallback(StreetViewPanoramaImpl view) {
    this.view = view;
  }

  @Override
  public void onResult(NearbyPanoramaRequest result) {
    if (result.getResultCount() > 0) {
      PanoramaSearchResult panoramaSearchResult = result.getResult(0);
      String yourLocationString = view.resources.getString(StringIds.maps_YOUR_LOCATION);
      String descr = panoramaSearchResult.getDisplayName();
      yourLocationString = String.valueOf(yourLocationString) + ": " + descr;
      AccessibilityHelper.announce(view.renderer.getView(), yourLocationString);
    }
  }
}
