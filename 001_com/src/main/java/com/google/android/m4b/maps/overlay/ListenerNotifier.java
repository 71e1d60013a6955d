/*
 * Runnable that LogoutTask.a() posts onto the overlay's handler. It calls a() on the overlay's bm
 * listener, if one is set, and then on each tileListeners entry, while holding the overlay's
 * monitor.
 */
package com.google.android.m4b.maps.overlay;

import android.os.RemoteException;

import com.google.android.m4b.maps.bitmap.f;
import com.google.android.m4b.maps.model.p;

final class ListenerNotifier implements Runnable {
  private LogoutTask owner;

  ListenerNotifier(LogoutTask creator) {
    owner = creator;
  }

  @Override
  public void run() {
    synchronized (owner.owner) {
      try {
        if (owner.owner.listener != null) {
          owner.owner.listener.a();
        }
        for (f listener : owner.owner.tileListeners) {
          listener.a();
        }
      } catch (RemoteException ree) {
        // A RemoteException from any listener skips the listeners after it and is rethrown wrapped
        // in p. run() cannot throw checked exceptions, so p must be unchecked.
        throw new p(ree);
      }
    }
  }
}
