// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public final class LogoutTask {
  public static LogoutTask create(Context context, Resources resources) {
    return null;
  }

  public View getView() {
    return null;
  }
}
