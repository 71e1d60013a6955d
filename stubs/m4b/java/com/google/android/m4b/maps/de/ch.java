// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.de;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface ch {
  void a(List<IBinder> ids) throws RemoteException;

  void b(List<IBinder> ids) throws RemoteException;
}
