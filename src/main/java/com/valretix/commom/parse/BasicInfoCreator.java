package com.valretix.commom.parse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates final data class implementing the Parcelable
 * interface.
 */
final class BasicInfoCreator implements Parcelable.Creator<AdData.BasicInfo> {
    /**
     * Creates an instance of the cls contained in the given Parcel.
     */
    @Override
    public AdData.BasicInfo createFromParcel(Parcel source) {
        // Field read order in the BasicInfo Parcel constructor must match the order the fields
        // were written, since parcels read sequentially.
        return new AdData.BasicInfo(source);
    }

    /**
     * Creates the array used to store zero or more instances of the cls.
     */
    @Override
    public AdData.BasicInfo[] newArray(int size) {
        // Returns an array of nulls of the requested size; the caller fills the slots.
        return new AdData.BasicInfo[size];
    }
}
