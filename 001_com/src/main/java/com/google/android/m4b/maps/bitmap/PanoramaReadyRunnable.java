/*
 * Runs a panorama-ready callback with the panorama as its argument, rethrowing a checked
 * RemoteException as an unchecked RemoteRuntimeException so the work fits the Runnable contract
 * used by addReadyCallback.
 */
package com.google.android.m4b.maps.bitmap;

import android.os.RemoteException;

import com.google.android.m4b.maps.delegate.OnPanoramaReadyCallback;
import com.google.android.m4b.maps.model.RemoteRuntimeException;

final class PanoramaReadyRunnable implements Runnable {
  private StreetViewPanoramaImpl view;
  private OnPanoramaReadyCallback callback;

  PanoramaReadyRunnable(StreetViewPanoramaImpl view, OnPanoramaReadyCallback callback) {
    this.view = view;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      callback.onPanoramaReady(view);
    } catch (RemoteException ex) {
      throw new RemoteRuntimeException(ex);
    }
  }
}
