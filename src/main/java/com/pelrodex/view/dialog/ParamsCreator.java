/*
 * Parcelable creator for Params: it rebuilds one through Params's Parcel constructor and allocates
 * typed arrays when a Params array is unmarshalled.
 */
package com.pelrodex.view.dialog;

import android.os.Parcel;
import android.os.Parcelable;

class ParamsCreator implements Parcelable.Creator<Params> {

    @Override
    public Params createFromParcel(Parcel in) {
        return new Params(in);
    }

    @Override
    public Params[] newArray(int size) {
        return new Params[size];
    }
}
