/*
 * Serialises PolygonOptions into a Parcel as nine numbered fields, including an outline point list
 * (id 2) and a list of holes (id 3). readFromParcel dispatches on each field id. It reads the
 * points through a_2.c with LatLng.CREATOR and the holes through Parcel.readList inside a
 * size-bounded window. It then checks the end bound and passes the values to the constructor.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

import java.util.ArrayList;

public class PolygonOptionsCreator implements Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@code PolygonOptions}.
   */
  static void writeToParcel(PolygonOptions options, Parcel dest) {
    int i = d.a(dest);
    d.a(dest, 1, options.a());
    // Ids 2 and 3 use different writers, d.b and d.c. The reader matches this with two different
    // paths, so changing one side alone breaks the format.
    d.b(dest, 2, options.c(), false);
    d.c(dest, 3, options.b(), false);
    d.a(dest, 4, options.e());
    d.a(dest, 5, options.f());
    d.a(dest, 6, options.g());
    d.a(dest, 7, options.h());
    d.a(dest, 8, options.i());
    d.a(dest, 9, options.j());
    d.a(dest, i);
  }

  public PolygonOptions readFromParcel(Parcel parcel) {
    // points stays null if id 2 never appears.
    ArrayList points = null;
    int j = a_2.a(parcel);
    int versionCode = 0;
    int strokeColor = 0;
    int fillColor = 0;
    float width = 0.0f;
    float zIndex = 0.0f;
    boolean geodesic = false;
    boolean visible = false;
    // Unlike points, holes starts as an empty list, so the constructor gets an empty list rather
    // than null when id 3 is absent or has size 0.
    ArrayList holes = new ArrayList();
    while (parcel.dataPosition() < j) {
      int i = parcel.readInt();
      switch (0xFFFF & i) {
        case 1:
          versionCode = a_2.f(parcel, i);
          break;
        case 2:
          points = a_2.c(parcel, i, LatLng.CREATOR);
          break;
        case 3:
          // readList uses this class loader to resolve the classes of the list elements.
          ClassLoader classLoader = getClass().getClassLoader();
          // The size and the position right after it fix where field 3 ends. After readList the
          // cursor is forced to that end: start 200 and size 48 leave it at 248, whatever readList
          // consumed.
          int size = a_2.a(parcel, i);
          int dataPosition = parcel.dataPosition();
          // A zero size reads nothing, and holes stays empty.
          if (size == 0)
            break;
          parcel.readList(holes, classLoader);
          parcel.setDataPosition(dataPosition + size);
          break;
        case 4:
          width = a_2.i(parcel, i);
          break;
        case 5:
          strokeColor = a_2.f(parcel, i);
          break;
        case 6:
          fillColor = a_2.f(parcel, i);
          break;
        case 7:
          zIndex = a_2.i(parcel, i);
          break;
        case 8:
          geodesic = a_2.c(parcel, i);
          break;
        case 9:
          visible = a_2.c(parcel, i);
          break;
        default:
          a_2.b(parcel, i);
      }
    }
    // Any other stopping point than the bound taken at the start throws b_2.
    if (parcel.dataPosition() != j) {
      throw new b_2("Overread allowed size end=" + j,
          parcel);
    }
    return new PolygonOptions(versionCode, points, holes, width, strokeColor, fillColor, zIndex, geodesic, visible);
  }

  public PolygonOptions[] createArray(int size) {
    return new PolygonOptions[size];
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
