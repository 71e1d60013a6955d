// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.j;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.m4b.maps.h.d;
import com.google.android.m4b.maps.h.m;
import com.google.android.m4b.maps.h.p;

public abstract class n implements d {
  protected n(Context context, Looper looper, int serviceId, m connectionCallbacks, p failedListener) {
  }

  public final IInterface m() {
    return null;
  }
}
