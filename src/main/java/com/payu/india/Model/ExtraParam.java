/*
 * Stateless Parcelable: its parcel form is empty, and CREATOR returns a new instance without
 * touching the parcel.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of PayuParams.extraList. No field of it is read, so it parcels as an empty object.
 */
public final class ExtraParam implements Parcelable {

    public static final Creator<ExtraParam> CREATOR = new Creator<ExtraParam>() {
        @Override
        public ExtraParam createFromParcel(Parcel in) {
            // Takes no bytes from the parcel, so values parceled after it stay aligned.
            return new ExtraParam();
        }

        @Override
        public ExtraParam[] newArray(int size) {
            return new ExtraParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
