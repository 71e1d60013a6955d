/*
 * Identifies an image by its Android resource id, so it can act as a map key where equal ids give
 * equal keys and equal hashes. It decodes the resource through the context's Resources each time a
 * bitmap is requested.
 */
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.m4b.maps.base.ArgumentChecks;
import com.google.android.m4b.maps.base.ToStringHelpers;

import java.util.Arrays;

/**
 * Object that identifies an image by its resource id.
 */
public final class ResourceBitmap extends ImageData {
  private final int resourceId;


  private ResourceBitmap(int resourceId) {
    super((byte) 2, (byte) 0);
    // Negative ids are rejected here, and zero passes this check.
    ArgumentChecks.checkArgument(resourceId >= 0, "invalid resource id: %s", resourceId);
    this.resourceId = resourceId;
  }

  // Package-visible entry point; the extra argument is ignored.
  ResourceBitmap(int resourceId, byte unused) {
    this(resourceId);
  }

  @Override
  public final Bitmap loadBitmap(Context context) {
    // Unlike the file-path variant, this one needs the context to reach Resources.
    // BitmapFactory.decodeResource returns null when the resource cannot be decoded.
    return BitmapFactory.decodeResource(context.getResources(), resourceId);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof ResourceBitmap)) {
      return false;
    }

    ResourceBitmap that = (ResourceBitmap) other;
    // Equality depends only on the id, so two instances built from the same id are one key.
    return this.resourceId == that.resourceId;
  }

  @Override
  public int hashCode() {
    // Boxes the id into a one-element array, so the hash agrees with equals.
    return Arrays.hashCode(new Object[] { resourceId });
  }

  @Override
  public String toString() {
    return ToStringHelpers.of(this).add("resource ", resourceId).toString();
  }
}
