package com.valretix.commom.parse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates final data class implementing the Parcelable
 * interface.
 */
final class AdDataCreator implements Parcelable.Creator<AdData> {
    /**
     * Creates an instance of the cls contained in the given Parcel.
     */
    @Override
    public AdData createFromParcel(Parcel source) {
        // Field read order in the AdData Parcel constructor must match the order the fields were
        // written, since parcels read sequentially.
        return new AdData(source);
    }

    /**
     * Creates the array used to store zero or more instances of the cls.
     */
    @Override
    public AdData[] newArray(int size) {
        // Returns an array of nulls of the requested size; the caller fills the slots.
        return new AdData[size];
    }
}
