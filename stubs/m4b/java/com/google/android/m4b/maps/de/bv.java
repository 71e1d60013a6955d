// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.de;

import android.os.RemoteException;

import com.google.android.m4b.maps.model.LatLng;

public interface bv {
  void a(LatLng point) throws RemoteException;
}
