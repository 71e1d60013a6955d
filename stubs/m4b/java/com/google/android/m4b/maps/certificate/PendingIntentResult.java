// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.certificate;

import android.app.PendingIntent;

public final class PendingIntentResult {
  int versionCode;

  PendingIntentResult(int versionCode, int statusCode, PendingIntent pendingIntent) {
  }

  public int getStatusCode() {
    return 0;
  }

  public PendingIntent getPendingIntent() {
    return null;
  }
}
