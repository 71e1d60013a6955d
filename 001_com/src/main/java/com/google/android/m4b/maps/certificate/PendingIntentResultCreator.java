/*
 * Converts PendingIntentResult to and from a parcel of tagged fields: 1 is the version code, 2 the
 * status code and 3 the pending intent. createFromParcel reads the end position from the header
 * and reads fields until it reaches that end. It keeps the fields it knows and skips the others,
 * so field order does not matter.
 */
package com.google.android.m4b.maps.certificate;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelParseException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class PendingIntentResultCreator implements Parcelable.Creator {
    static void writeToParcel(PendingIntentResult obj, Parcel dest, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, obj.versionCode);
        ParcelWriter.writeInt(dest, 2, obj.getStatusCode());
        ParcelWriter.writeParcelable(dest, 3, obj.getPendingIntent(), flags, false);
        // This must come after every field is written, because it closes the header opened at
        // headerStart around all of them.
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // If a field is missing from the parcel, its value stays at these defaults: 0 for the
        // numbers and null for the intent.
        int versionCode = 0;
        int end = ParcelReader.validateObjectHeader(in);
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        while (in.dataPosition() < end) {
            int readInt = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    versionCode = ParcelReader.readInt(in, readInt);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(in, readInt);
                    break;
                case 3:
                    pendingIntent = ParcelReader.createParcelable(in, readInt, PendingIntent.CREATOR);
                    break;
                default:
                    // Skipping uses the size in the header, so newer fields do not break older
                    // readers.
                    ParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        // If the position has gone past end, a field's length ran over the object. For example,
        // with end=100 and position 104, this throws instead of building a result.
        if (in.dataPosition() == end) {
            return new PendingIntentResult(versionCode, statusCode, pendingIntent);
        }
        throw new ParcelParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array so that arrays of PendingIntentResult can be read from parcels.
        return new PendingIntentResult[size];
    }
}
