// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.delegate;

import android.os.RemoteException;

public interface OnPanoramaReadyCallback {
  void onPanoramaReady(StreetViewPanoramaDelegate panorama) throws RemoteException;
}
