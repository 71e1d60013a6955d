/*
 * Converts StreetViewPanoramaLocation to and from a Parcel as four numbered fields: a version, an
 * array of StreetViewPanoramaLink, a LatLng and a string. The link array is written and read by
 * delegating to StreetViewPanoramaLink.CREATOR. readFromParcel dispatches by id, checks it stopped
 * on the end bound, then builds the object.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

/**
 * Creator for {@code StreetViewPanoramaLocation}.
 */
public class StreetViewPanoramaLocationCreator implements Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@link StreetViewPanoramaLocation}.
   */
  static void writeToParcel(StreetViewPanoramaLocation location, Parcel dest, int flags) {
    int i = d.a(dest);
    d.a(dest, 1, location.a());
    // Ids 2 and 3 pass flags on for nested objects, and id 4, a string, takes none. The reader
    // rebuilds id 2 as a link array and id 3 as a LatLng.
    d.a(dest, 2, location.a, flags, false);
    d.a(dest, 3, location.b, flags, false);
    d.a(dest, 4, location.c, false);
    d.a(dest, i);
  }

  public StreetViewPanoramaLocation readFromParcel(Parcel parcel) {
    int i = a_2.a(parcel);
    int versionCode = 0;
    StreetViewPanoramaLink[] link_array = null;
    LatLng latLng = null;
    String panoId = null;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      switch (0xFFFF & j) {
        case 1:
          versionCode = a_2.f(parcel, j);
          break;
        case 2:
          // This three-argument a_2.b reads a typed array with the link creator, unlike the
          // two-argument a_2.b in the default branch. The cast relies on that creator producing
          // StreetViewPanoramaLink elements.
          link_array = (StreetViewPanoramaLink[]) a_2.b(parcel, j,
              StreetViewPanoramaLink.CREATOR);
          break;
        case 3:
          latLng = (LatLng) a_2.a(parcel, j, LatLng.CREATOR);
          break;
        case 4:
          panoId = a_2.k(parcel, j);
          break;
        default:
          a_2.b(parcel, j);
      }
    }
    // Overrunning the end bound throws b_2. Any missing fields stay null or 0 in the constructor
    // call below.
    if (parcel.dataPosition() != i) {
      throw new b_2("Overread allowed size end=" + i,
          parcel);
    }
    return new StreetViewPanoramaLocation(versionCode, link_array, latLng,
        panoId);
  }

  public StreetViewPanoramaLocation[] createArray(int size) {
    return new StreetViewPanoramaLocation[size];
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
