// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.graphics.Bitmap;
import android.os.RemoteException;

public interface InfoWindowRenderer {
  Bitmap a(av marker, int width, int height) throws RemoteException;
}
