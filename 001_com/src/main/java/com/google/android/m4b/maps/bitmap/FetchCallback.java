package com.google.android.m4b.maps.bitmap;

/**
 * Called when a fetch should be triggered to ensure data is up to date.
 */
public interface FetchCallback {
  /**
   * FetchThrottle calls this when the stored time is older than the allowed staleness.
   */
  void onFetch();
}
