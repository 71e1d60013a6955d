// Compile-only stand-in for a missing type of the maps-library copy.
package com.google.android.m4b.maps.k;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every reader ignores the parcel and header, consumes nothing and returns 0, false or null.
 */
public final class a_2 {
  public static int a(Parcel in) {
    return 0;
  }

  public static int a(Parcel in, int header) {
    return 0;
  }

  public static <T> T a(Parcel in, int header, Parcelable.Creator<T> creator) {
    return null;
  }

  public static void b(Parcel in, int header) {
  }

  public static <T> T[] b(Parcel in, int header, Parcelable.Creator<T> creator) {
    return null;
  }

  public static boolean c(Parcel in, int header) {
    return false;
  }

  public static <T> ArrayList<T> c(Parcel in, int header, Parcelable.Creator<T> creator) {
    return null;
  }

  public static int f(Parcel in, int header) {
    return 0;
  }

  public static float i(Parcel in, int header) {
    return 0;
  }

  public static String k(Parcel in, int header) {
    return null;
  }

  public static IBinder l(Parcel in, int header) {
    return null;
  }
}
