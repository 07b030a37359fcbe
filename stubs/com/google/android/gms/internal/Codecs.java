// Stand-in for Play services' parcel helper: writes a nullable Parcelable with a presence flag.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class Codecs {

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }
}
