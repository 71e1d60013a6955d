// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.k;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every writer ignores its arguments, so nothing reaches the parcel and the returned header
 * position is 0.
 */
public final class d {
  public static int a(Parcel dest) {
    return 0;
  }

  public static void a(Parcel dest, int headerStart) {
  }

  public static void a(Parcel dest, int id, int value) {
  }

  public static void a(Parcel dest, int id, boolean value) {
  }

  public static void a(Parcel dest, int id, float value) {
  }

  public static void a(Parcel dest, int id, String value, boolean writeNull) {
  }

  public static void a(Parcel dest, int id, IBinder value, boolean writeNull) {
  }

  public static void a(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
  }

  public static void a(Parcel dest, int id, Parcelable[] value, int flags, boolean writeNull) {
  }

  public static void b(Parcel dest, int id, List value, boolean writeNull) {
  }

  public static void c(Parcel dest, int id, List value, boolean writeNull) {
  }
}
