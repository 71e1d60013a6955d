/*
 * Serialises MarkerOptions to and from a Parcel as fourteen numbered fields: a version, position,
 * two strings, a binder, floats and booleans. readFromParcel loops over field headers and
 * dispatches on each id into a local variable. It then checks that it stopped exactly at the end
 * bound and hands the locals to the constructor in that constructor's own order. The Creator
 * overrides only delegate.
 */
package com.google.android.m4b.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

public class MarkerOptionsCreator implements Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@code MarkerOptions}.
   */
  static void writeToParcel(MarkerOptions options, Parcel dest, int flags) {
    // The value kept here is handed to the closing d.a call at the end, so every field write must
    // sit between the two calls.
    int i = d.a(dest);
    d.a(dest, 1, options.a());
    d.a(dest, 2, options.c(), flags, false);
    d.a(dest, 3, options.d(), false);
    d.a(dest, 4, options.e(), false);
    d.a(dest, 5, options.b(), false);
    d.a(dest, 6, options.g());
    d.a(dest, 7, options.h());
    d.a(dest, 8, options.i());
    d.a(dest, 9, options.j());
    d.a(dest, 10, options.k());
    d.a(dest, 11, options.l());
    d.a(dest, 12, options.m());
    d.a(dest, 13, options.n());
    d.a(dest, 14, options.o());
    d.a(dest, i);
  }

  public MarkerOptions readFromParcel(Parcel parcel) {
    int i = a_2.a(parcel);
    int versionCode = 0;
    LatLng latLng = null;
    String title = null;
    String snippet = null;
    IBinder binder = null;
    float anchor_u = 0.0f;
    float anchor_v = 0.0f;
    float rotation = 0.0f;
    float alpha = 0.0f;
    // These two defaults differ from zero. If ids 12 or 14 never appear, the constructor still
    // gets 0.5f and 1.0f, while every other missing float becomes 0.0f and every missing boolean
    // false.
    float centeredValue = 0.5f;
    float fullValue = 1.0f;
    boolean draggable = false;
    boolean visible = false;
    boolean flat = false;
    while (parcel.dataPosition() < i) {
      int k = parcel.readInt();
      // The low 16 bits of the header pick the case. An id seen twice simply overwrites the
      // earlier value.
      switch (0xFFFF & k) {
        case 1:
          versionCode = a_2.f(parcel, k);
          break;
        case 2:
          latLng = (LatLng) a_2.a(parcel, k, LatLng.CREATOR);
          break;
        case 3:
          title = a_2.k(parcel, k);
          break;
        case 4:
          snippet = a_2.k(parcel, k);
          break;
        case 5:
          binder = a_2.l(parcel, k);
          break;
        case 6:
          anchor_u = a_2.i(parcel, k);
          break;
        case 7:
          anchor_v = a_2.i(parcel, k);
          break;
        case 8:
          draggable = a_2.c(parcel, k);
          break;
        case 9:
          visible = a_2.c(parcel, k);
          break;
        case 10:
          flat = a_2.c(parcel, k);
          break;
        case 11:
          rotation = a_2.i(parcel, k);
          break;
        // Id 12 fills centeredValue and id 14 fills fullValue, matching the writer's m() and o()
        // slots, with alpha (id 13, n()) between them.
        case 12:
          centeredValue = a_2.i(parcel, k);
          break;
        case 13:
          alpha = a_2.i(parcel, k);
          break;
        case 14:
          fullValue = a_2.i(parcel, k);
          break;
        default:
          a_2.b(parcel, k);
      }
    }
    // Stopping anywhere but the exact end bound throws b_2 rather than returning a marker built
    // from a misaligned read.
    if (parcel.dataPosition() != i) {
      throw new b_2("Overread allowed size end=" + i,
          parcel);
    }
    // Argument order differs from id order: rotation (id 11) follows flat (id 10) and precedes ids
    // 12 to 14. Moving an argument here, or an id in the writer, silently swaps values.
    return new MarkerOptions(versionCode, latLng, title, snippet, binder, anchor_u, anchor_v, draggable, visible,
        flat, rotation, centeredValue, alpha, fullValue);
  }

  public MarkerOptions[] createArray(int size) {
    return new MarkerOptions[size];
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
