/*
 * Builds Street View panorama delegates by passing each options object, with the street-view
 * support flag and dependencies fixed at construction, to StreetViewPanoramaImpl.create.
 */
package com.google.android.m4b.maps.bitmap;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;

final class DefaultDelegateFactory implements DelegateFactory {
  private boolean hasStreetViewSupport;
  private Dependencies dependencies;

  DefaultDelegateFactory(boolean hasStreetViewSupport, Dependencies dependencies) {
    this.hasStreetViewSupport = hasStreetViewSupport;
    this.dependencies = dependencies;
  }

  @Override
  public StreetViewPanoramaImpl createDelegate(StreetViewPanoramaOptions options) {
    return StreetViewPanoramaImpl.create(options, hasStreetViewSupport, dependencies);
  }
}
