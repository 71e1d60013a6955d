// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.base;

import android.content.Context;

import com.google.android.m4b.maps.bitmap.ConnectedCallback;

public final class ServiceConnector {
  public ServiceConnector(Context context, String packageName) {
  }

  public void connect(ConnectedCallback callback) {
  }
}
