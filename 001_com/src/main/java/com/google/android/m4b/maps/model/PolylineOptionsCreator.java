/*
 * Converts PolylineOptions to and from a Parcel as seven numbered fields: a version, a LatLng
 * point list, width, color, zIndex and two flags. readFromParcel loops over field headers and
 * dispatches on the low 16 bits of each into locals. It rejects a read that does not end exactly
 * on the bound, then builds the object.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

import java.util.ArrayList;

/**
 * Creator for PolylineOptions.
 */
public class PolylineOptionsCreator implements
    Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@code PolylineOptions}.
   */
  static void writeToParcel(PolylineOptions options, Parcel dest) {
    // The value kept here goes to the closing d.a call, which must follow all field writes.
    int i = d.a(dest);
    d.a(dest, 1, options.a());
    d.b(dest, 2, options.b(), false);
    d.a(dest, 3, options.c());
    d.a(dest, 4, options.d());
    d.a(dest, 5, options.e());
    d.a(dest, 6, options.f());
    d.a(dest, 7, options.g());
    d.a(dest, i);
  }

  public PolylineOptions readFromParcel(Parcel parcel) {
    // points stays null if id 2 is missing, while the other fields fall back to 0 or false.
    ArrayList points = null;
    int j = a_2.a(parcel);
    boolean geodesic = false;
    boolean visible = false;
    float width = 0.0f;
    float zIndex = 0.0f;
    int color = 0;
    int versionCode = 0;
    while (parcel.dataPosition() < j) {
      int i = parcel.readInt();
      // Fields may arrive in any order, and ids not listed go to a_2.b instead of stopping the
      // loop.
      switch (0xFFFF & i) {
        case 1:
          versionCode = a_2.f(parcel, i);
          break;
        case 2:
          points = a_2.c(parcel, i, LatLng.CREATOR);
          break;
        case 3:
          width = a_2.i(parcel, i);
          break;
        case 4:
          color = a_2.f(parcel, i);
          break;
        case 5:
          zIndex = a_2.i(parcel, i);
          break;
        case 6:
          geodesic = a_2.c(parcel, i);
          break;
        case 7:
          visible = a_2.c(parcel, i);
          break;
        default:
          a_2.b(parcel, i);
      }
    }
    // A cursor past or short of the bound throws b_2 rather than returning a partial result.
    if (parcel.dataPosition() != j) {
      throw new b_2("Overread allowed size end=" + j,
          parcel);
    }
    // Constructor arguments follow id order 1 to 7, so a new id must be added in the writer, the
    // switch and here together.
    return new PolylineOptions(versionCode, points, width, color, zIndex, geodesic, visible);
  }

  public PolylineOptions[] createArray(int size) {
    return new PolylineOptions[size];
  }

  @Override
  public Object createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }
}
