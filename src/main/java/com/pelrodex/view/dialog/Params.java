/*
 * Parcelable holder for up to two ints and an object. SimpleDialogFragment reads one from its
 * arguments as request params.
 */
package com.pelrodex.view.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class Params implements Parcelable {

    /**
     * -1 marks an int that the chosen constructor did not supply.
     */
    public int args1 = -1;
    public int args2 = -1;
    public Object obj;

    public Params(int args1) {
        this.args1 = args1;
    }

    public Params(int args1, int args2) {
        this.args1 = args1;
        this.args2 = args2;
    }

    public Params(Object obj) {
        this.obj = obj;
    }

    /**
     * Reads in the same order that writeToParcel writes, args1 then args2. Changing one order
     * without the other swaps the values.
     */
    protected Params(Parcel in) {
        args1 = in.readInt();
        args2 = in.readInt();
    }

    public static final Creator<Params> CREATOR = new ParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // obj is not written, so a Params rebuilt from a parcel has obj null.
        dest.writeInt(args1);
        dest.writeInt(args2);
    }

}
