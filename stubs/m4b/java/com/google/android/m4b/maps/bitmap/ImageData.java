// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class ImageData {
  ImageData(byte type, byte unused) {
  }

  public abstract Bitmap loadBitmap(Context context);
}
