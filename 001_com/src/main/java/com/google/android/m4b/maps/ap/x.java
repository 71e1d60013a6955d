package com.google.android.m4b.maps.ap;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback handed to the bt.ag built in v: passes the overlays on to the info
 * box and reports the selections to the remote callback.
 */
final class x implements com.google.android.m4b.maps.bt.ah {
  private v c;
  private List<com.google.android.m4b.maps.bt.ai> a;
  private List<com.google.android.m4b.maps.bt.ai> b;

  x(v owner, List<com.google.android.m4b.maps.bt.ai> overlays,
      List<com.google.android.m4b.maps.bt.ai> selections) {
    this.c = owner;
    this.a = overlays;
    this.b = selections;
  }

  @Override
  public void a() {
    // j and i are read from the owner when this runs, not when it is built, so a binder or
    // callback set in the meantime is used.
    if (c.j != null) {
      c.j.a(a);
    }
    if (c.i != null) {
      List<IBinder> ids = com.google.android.m4b.maps.b.ax.a(b.size());
      for (com.google.android.m4b.maps.bt.ai select : b) {
        ids.add(select);
      }
      try {
        c.i.b(ids);
      } catch (RemoteException e) {
        // Remote failures are rethrown unchecked.
        throw new com.google.android.m4b.maps.model.p(e);
      }
    }
  }
}
