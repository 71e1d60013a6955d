package com.google.android.m4b.maps.bj;

import com.google.android.m4b.maps.bp.af;

/**
 * Receives touch callbacks for the markers of a {@link MarkerOverlay}.
 * Specify the listener by using {@link MarkerOverlay#setListener}.
 */
public interface MarkerTapListener {
  /**
   * Notification callback fired when a touch goes down on a marker.
   *
   * @param m the marker that was tapped.
   */
  public void onMarkerTap(af m);

  /**
   * Notification callback fired when the touch moves while a marker is
   * held.
   *
   * @param m the marker that is being moved over.
   */
  public void onMarkerMove(af m);

  /**
   * Notification callback fired when the touch on a marker is released.
   *
   * @param m the marker that was released.
   */
  public void onMarkerRelease(af m);
}
