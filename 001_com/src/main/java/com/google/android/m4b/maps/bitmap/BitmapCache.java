package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.m4b.maps.collect.MapFactory;
import com.google.android.m4b.maps.util.Checks;

import java.util.Map;

/**
 * Provides reference-counted {@link Bitmap} instances loaded from a given
 * {@link ImageData}.
 *
 */
public final class BitmapCache {
  /**
   * ImageData equals and hashCode decide when two acquire calls share one bitmap.
   */
  private final Map<ImageData, BitmapRef> entries = MapFactory.newMap();

  // The application context, used to load bitmaps.
  private final Context context;


  private BitmapCache(Context context) {
    this.context = Checks.checkNotNull(context, "processContext");
  }

  /**
   * Creates a new instance for a given application context.
   */
  public static BitmapCache create(Context applicationContext) {
    return new BitmapCache(applicationContext);
  }

  /**
   * Acquires a reference to the bitmap identified by {@code imageData}, either
   * by retaining an existing one or loading a new one.
   */
  public void acquire(ImageData imageData) {
    BitmapRef ref = entries.get(imageData);
    if (ref == null) {
      // If the load returns null, the BitmapRef constructor rejects it before put. A failed load
      // therefore leaves no entry behind.
      Bitmap bitmap = imageData.loadBitmap(context);
      // A new ref starts at a count of 1, which covers this acquire.
      ref = new BitmapRef(bitmap);
      entries.put(imageData, ref);
    } else {
      ref.retain();
    }
  }

  /**
   * Retrieves a bitmap for a given {@link ImageData}.
   *
   * <p>If the bitmap has not been acquired, the return value will be
   * {@code null}.
   */
  public BitmapRef get(ImageData imageData) {
    // The returned ref is shared. It stays in the cache only until its last release.
    return entries.get(imageData);
  }

  /**
   * Release the reference to the bitmap identified by {@code imageData}.
   *
   * <p>If no more references remain, the entry is removed from the cache.
   *
   * @param imageData
   *          Data previously passed to {@link #acquire}.
   */
  public void release(ImageData imageData) {
    BitmapRef ref = entries.get(imageData);
    // Releasing data that was never acquired, or was already fully released, fails here.
    Checks.checkArgument(ref != null, "Released unknown imageData reference");

    // On the last reference the entry is removed without decrementing, so the count never reaches
    // zero.
    if (ref.getRefCount() == 1) {
      entries.remove(imageData);
    } else {
      ref.release();
    }
  }
}
