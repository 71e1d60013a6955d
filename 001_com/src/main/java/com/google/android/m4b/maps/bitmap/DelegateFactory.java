/*
 * Abstracts how a StreetViewPanoramaImpl is built from panorama options.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;

public interface DelegateFactory {
  StreetViewPanoramaImpl createDelegate(StreetViewPanoramaOptions options);
}
