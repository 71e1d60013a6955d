/*
 * Converts MapsEngineLayerOptions to and from a Parcel as five numbered fields. writeToParcel
 * emits ids 1 to 5 between an opening call and a closing call, and readFromParcel maps the same
 * ids back into constructor arguments. The Parcelable.Creator overrides only delegate to
 * readFromParcel and createArray, so the writer and reader must keep the same id-to-value mapping.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.k.a_2;
import com.google.android.m4b.maps.k.b_2;
import com.google.android.m4b.maps.k.d;

public class MapsEngineLayerOptionsCreator implements
    Parcelable.Creator {

  /**
   * Description of the Parcel representation of a {@code MapsEngineLayerOptions}.
   */
  static void writeToParcel(MapsEngineLayerOptions options, Parcel dest, int flags) {
    // The value kept here is passed to the closing d.a call below, so these two calls must bracket
    // every field write.
    int i = d.a(dest);
    d.a(dest, 1, options.a());
    d.a(dest, 2, options.b(), flags, false);
    d.a(dest, 3, options.d());
    d.a(dest, 4, options.c());
    d.a(dest, 5, options.e());
    d.a(dest, i);
  }

  public MapsEngineLayerOptions readFromParcel(Parcel parcel) {
    int i = a_2.a(parcel);
    float f = 0.0f;
    boolean isClickable = false;
    boolean isVisible = false;
    MapsEngineLayerInfo layerInfo = null;
    int versionCode = 0;

    // Fields are matched by id, not by position, so they may arrive in any order. Any field never
    // seen keeps its default above: a parcel with no id 4 yields f = 0.0f.
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // Only the low 16 bits of the header select the field, so a header of 0x00120005 lands in
      // case 5.
      switch (0xFFFF & j) {
        case 1:
          versionCode = a_2.f(parcel, j);
          break;
        case 2:
          layerInfo = (MapsEngineLayerInfo) a_2.a(parcel, j, MapsEngineLayerInfo.CREATOR);
          break;
        case 3:
          isClickable = a_2.c(parcel, j);
          break;
        case 4:
          f = a_2.i(parcel, j);
          break;
        case 5:
          isVisible = a_2.c(parcel, j);
          break;
        // Ids this reader does not handle go to a_2.b rather than ending the loop.
        default:
          a_2.b(parcel, j);
      }
    }
    // If the last field carried the cursor past the end bound, the read fails with b_2 instead of
    // returning a partly filled object.
    if (parcel.dataPosition() != i) {
      throw new b_2("Overread allowed size end=" + i,
          parcel);
    }
    return new MapsEngineLayerOptions(versionCode, layerInfo, isClickable, f, isVisible);
  }

  public MapsEngineLayerOptions[] createArray(int size) {
    return new MapsEngineLayerOptions[size];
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
