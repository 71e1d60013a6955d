package com.google.android.m4b.maps.bitmap;

import android.graphics.Bitmap;

import com.google.android.m4b.maps.util.Checks;

/**
 * Internal data type for managing bitmap references.
 */
public final class BitmapRef {
  /**
   * The underlying shared bitmap.
   */
  private final Bitmap bitmap;

  /**
   * The number of references to the underlying bitmap.
   */
  private int refCount;

  /**
   * The count starts at 1 for the creator's reference. A null bitmap is rejected.
   */
  public BitmapRef(Bitmap bitmap) {
    this.bitmap = Checks.checkNotNull(bitmap);
    this.refCount = 1;
  }

  final void retain() {
    ++this.refCount;
  }

  /**
   * There is no lower bound here. BitmapCache removes the entry at 1 instead of releasing to 0.
   */
  final void release() {
    --this.refCount;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getRefCount() {
    return refCount;
  }
}
