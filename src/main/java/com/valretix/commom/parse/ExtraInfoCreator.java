package com.valretix.commom.parse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates final data class implementing the Parcelable
 * interface.
 */
final class ExtraInfoCreator implements Parcelable.Creator<AdData.ExtraInfo> {
    /**
     * Creates an instance of the cls contained in the given Parcel.
     */
    @Override
    public AdData.ExtraInfo createFromParcel(Parcel source) {
        // Field read order in the ExtraInfo Parcel constructor must match the order the fields
        // were written, since parcels read sequentially.
        return new AdData.ExtraInfo(source);
    }

    /**
     * Creates the array used to store zero or more instances of the cls.
     */
    @Override
    public AdData.ExtraInfo[] newArray(int size) {
        // Returns an array of nulls of the requested size; the caller fills the slots.
        return new AdData.ExtraInfo[size];
    }
}
