/*
 * Writes bin, name and type as three strings in that order, which the type-6 reader must mirror.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** Card bin and its name and type; read back by type 6 of ParcelCreator. */
public final class BinInfo implements Parcelable {

    public static final Creator<BinInfo> CREATOR = new ParcelCreator(6);
    public String bin;
    public String name;
    public String type;

    /**
     * Leaves all three fields null until they are set.
     */
    public BinInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping any two writes without changing the reader would swap those values on unparcel,
        // for example name and type.
        dest.writeString(this.bin);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
