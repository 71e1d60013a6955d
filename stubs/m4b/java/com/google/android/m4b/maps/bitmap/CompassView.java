// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class CompassView extends View {
  public CompassView(Context context, Resources resources) {
    super(context);
  }
}
