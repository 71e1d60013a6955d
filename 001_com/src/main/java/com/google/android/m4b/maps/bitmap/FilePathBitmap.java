/*
 * Identifies an image by its file path, so it can act as a map key where equal paths give equal
 * keys and equal hashes. It decodes the file from disk each time a bitmap is requested.
 */
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.m4b.maps.base.ArgumentChecks;
import com.google.android.m4b.maps.base.ToStringHelpers;

import java.util.Arrays;

/**
 * Object that identifies an image by its file path.
 */
public final class FilePathBitmap extends ImageData {
  private final String path;


  private FilePathBitmap(String path) {
    super((byte) 7, (byte) 0);
    // A null path fails here, so equals and hashCode can read path without null checks.
    this.path = ArgumentChecks.checkNotNull(path, "null file name");
  }

  // Package-visible entry point; the extra argument is ignored.
  FilePathBitmap(String path, byte unused) {
    this(path);
  }

  @Override
  public final Bitmap loadBitmap(Context context) {
    // Decodes the file on every call and does not use the context; BitmapFactory.decodeFile
    // returns null when the file cannot be decoded.
    return BitmapFactory.decodeFile(path);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof FilePathBitmap)) {
      return false;
    }

    FilePathBitmap that = (FilePathBitmap) other;
    return this.path.equals(that.path);
  }

  @Override
  public int hashCode() {
    // Hashes only the path, which matches equals.
    return Arrays.hashCode(new Object[] { path });
  }

  @Override
  public String toString() {
    return ToStringHelpers.of(this).add("path", path).toString();
  }
}
