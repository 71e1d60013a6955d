/*
 * Performs one-time setup for the process. It starts ai with the context, six av types, a
 * resource, the event bus, settings and the monitor, then registers an ee throttle on the event
 * bus. The throttle is backed by private preferences and a PrefetchCallback.
 */
package com.google.android.m4b.maps.overlay;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.m4b.maps.ak.af;
import com.google.android.m4b.maps.bb.av;
import com.google.android.m4b.maps.bi.m;
import com.google.android.m4b.maps.bj.ai;
import com.google.android.m4b.maps.bitmap.dr;
import com.google.android.m4b.maps.bitmap.ee;
import com.google.android.m4b.maps.bitmap.ew;
import com.google.android.m4b.maps.bu.e;
import com.google.android.m4b.maps.p_2;

public final class MapInitializer {
  /**
   * This flag is set before any setup work runs. If a step throws, later calls still return at
   * once and do not retry.
   */
  private static boolean initialized = false;

  /**
   * The method is static synchronized, so concurrent first calls are serialized and only one of
   * them performs setup.
   */
  public static synchronized void initialize(
      dr ds, m monitor) {
    if (!initialized) {
      initialized = true;
      av[] allTypes = {
          av.a, av.d, av.f, av.e, av.o, av.n};
  
      ew provider = ds.a();
      af eventBus = provider.a();
  
      Context context = ds.c();
      e settings = ds.i();
      ai.a(
          context,
          ds.d(),
          allTypes,
          p_2.maps_dav_k2,
          eventBus,
          settings,
          monitor);
  
      SharedPreferences prefs = context.getSharedPreferences(
          "MapviewInitializerPreferences", Context.MODE_PRIVATE);
  
      PrefetchCallback callback = new PrefetchCallback();
      ee throttle = new ee(provider, prefs, callback);
      eventBus.a(throttle);
      // The throttle gets its first value from settings.b().a() only after it has been registered
      // with the event bus.
      throttle.a(settings.b().a());
    }
  }
}
