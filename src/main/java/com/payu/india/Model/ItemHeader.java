/*
 * Parcelable with an empty parcel form: a round trip through a Parcel always yields a new instance
 * with no carried data.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Header of an ItemGroup. No field of it is read, so it parcels as an empty object.
 */
public final class ItemHeader implements Parcelable {

    public static final Creator<ItemHeader> CREATOR = new Creator<ItemHeader>() {
        @Override
        public ItemHeader createFromParcel(Parcel in) {
            return new ItemHeader();
        }

        @Override
        public ItemHeader[] newArray(int size) {
            return new ItemHeader[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are in the parcel form.
        return 0;
    }
}
