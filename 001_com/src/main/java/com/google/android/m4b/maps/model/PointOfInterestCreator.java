/*
 * Writes a PointOfInterest into a Parcel as four numbered fields, a version from a() and the
 * object fields a, b and c. It reads the same ids back into a version, a LatLng and two strings
 * for the constructor. The reader accepts fields in any order, skips unknown ids and rejects a
 * read that ends off the end bound.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

/**
 * Creator for PointOfInterest.
 */
public class PointOfInterestCreator implements
    Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@code PointOfInterest}.
   */
  static void writeToParcel(PointOfInterest poi, Parcel dest, int flags) {
    int i = d.a(dest);
    d.a(dest, 1, poi.a());
    // Fields a, b and c are written directly under ids 2 to 4. The reader treats them as
    // positionLatLng, name and placeId, so both sides must keep that order.
    d.a(dest, 2, poi.a, flags, false);
    d.a(dest, 3, poi.b, false);
    d.a(dest, 4, poi.c, false);
    d.a(dest, i);
  }

  public PointOfInterest readFromParcel(Parcel parcel) {
    int i = a_2.a(parcel);
    int versionCode = 0;
    LatLng positionLatLng = null;
    String name = null;
    String placeId = null;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // Only the low 16 bits select the field. Any id never seen leaves its value at null or 0.
      switch (0xFFFF & j) {
        case 1:
          versionCode = a_2.f(parcel, j);
          break;
        case 2:
          positionLatLng = (LatLng) a_2.a(parcel, j, LatLng.CREATOR);
          break;
        case 3:
          name = a_2.k(parcel, j);
          break;
        case 4:
          placeId = a_2.k(parcel, j);
          break;
        default:
          a_2.b(parcel, j);
      }
    }
    // The cursor must end exactly on the bound taken at the start, otherwise b_2 is thrown.
    if (parcel.dataPosition() != i) {
      throw new b_2("Overread allowed size end=" + i,
          parcel);
    }
    return new PointOfInterest(versionCode, positionLatLng, name, placeId);
  }

  public PointOfInterest[] createArray(int size) {
    return new PointOfInterest[size];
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
