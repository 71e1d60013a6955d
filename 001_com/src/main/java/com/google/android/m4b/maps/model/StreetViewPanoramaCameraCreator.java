/*
 * Writes a StreetViewPanoramaCamera into a Parcel as a version plus three floats. It reads them
 * back by id into zoom, tilt and bearing for the constructor. Field order in the parcel does not
 * matter to the reader, unknown ids are skipped, and ending off the end bound throws b_2.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

public class StreetViewPanoramaCameraCreator implements
    Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@code StreetViewPanoramaCamera}.
   */
  static void writeToParcel(StreetViewPanoramaCamera camera, Parcel dest) {
    int i = d.a(dest);
    d.a(dest, 1, camera.a());
    // Fields a, b and c go under ids 2 to 4, which the reader assigns to zoom, tilt and bearing in
    // that order.
    d.a(dest, 2, camera.a);
    d.a(dest, 3, camera.b);
    d.a(dest, 4, camera.c);
    d.a(dest, i);
  }

  public StreetViewPanoramaCamera readFromParcel(Parcel parcel) {
    int i = a_2.a(parcel);
    float zoom = 0.0f;
    float tilt = 0.0f;
    float bearing = 0.0f;
    int versionCode = 0;
    // Any float id that never appears stays 0.0f, and versionCode stays 0 without id 1.
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      switch (0xFFFF & j) {
        case 1:
          versionCode = a_2.f(parcel, j);
          break;
        case 2:
          zoom = a_2.i(parcel, j);
          break;
        case 3:
          tilt = a_2.i(parcel, j);
          break;
        case 4:
          bearing = a_2.i(parcel, j);
          break;
        default:
          a_2.b(parcel, j);
      }
    }
    // The loop must stop exactly on the bound taken at the start, otherwise b_2 is thrown.
    if (parcel.dataPosition() != i) {
      throw new b_2("Overread allowed size end=" + i,
          parcel);
    }
    return new StreetViewPanoramaCamera(versionCode, zoom, tilt, bearing);
  }

  public StreetViewPanoramaCamera[] createArray(int size) {
    return new StreetViewPanoramaCamera[size];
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
