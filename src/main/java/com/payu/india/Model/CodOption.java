/*
 * Element type whose parcel form is empty: writeToParcel adds no bytes, and CREATOR makes a fresh
 * instance without reading.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of PayuResponse.codOptions. No field of it is read, so it parcels as an empty object.
 */
public final class CodOption implements Parcelable {

    public static final Creator<CodOption> CREATOR = new Creator<CodOption>() {
        @Override
        public CodOption createFromParcel(Parcel in) {
            // Reading nothing keeps this in step with the empty writeToParcel, so neighbouring
            // values in the same parcel stay aligned.
            return new CodOption();
        }

        @Override
        public CodOption[] newArray(int size) {
            return new CodOption[size];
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
