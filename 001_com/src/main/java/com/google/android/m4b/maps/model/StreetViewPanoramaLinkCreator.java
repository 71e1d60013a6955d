/*
 * Serialises a StreetViewPanoramaLink as three numbered fields: a version from a(), the string
 * field a and the float field b. The reader rebuilds it from those ids as panoId and bearing. It
 * skips unknown ids and throws b_2 if reading ends anywhere but the end bound.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

/**
 * Creator for {@code StreetViewPanoramaLink}.
 */
public class StreetViewPanoramaLinkCreator implements Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@link StreetViewPanoramaLink}.
   */
  static void writeToParcel(StreetViewPanoramaLink link, Parcel dest) {
    int i = d.a(dest);
    d.a(dest, 1, link.a());
    // The string goes under id 2 and the float under id 3, which the reader treats as panoId and
    // bearing.
    d.a(dest, 2, link.a, false);
    d.a(dest, 3, link.b);
    d.a(dest, i);
  }

  public StreetViewPanoramaLink readFromParcel(Parcel parcel) {
    int i = a_2.a(parcel);
    int versionCode = 0;
    String panoId = null;
    float bearing = 0.0f;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // The low 16 bits pick the case. A missing id 2 leaves panoId null and a missing id 3 leaves
      // bearing 0.0f.
      switch (0xFFFF & j) {
        case 1:
          versionCode = a_2.f(parcel, j);
          break;
        case 2:
          panoId = a_2.k(parcel, j);
          break;
        case 3:
          bearing = a_2.i(parcel, j);
          break;
        default:
          a_2.b(parcel, j);
      }
    }
    // A cursor off the bound taken at the start means a field overran, so b_2 is thrown.
    if (parcel.dataPosition() != i) {
      throw new b_2("Overread allowed size end=" + i,
          parcel);
    }
    return new StreetViewPanoramaLink(versionCode, panoId, bearing);
  }

  public StreetViewPanoramaLink[] createArray(int size) {
    return new StreetViewPanoramaLink[size];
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
