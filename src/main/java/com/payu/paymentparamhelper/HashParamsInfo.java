/*
 * Writing adds nothing to the parcel and reading consumes nothing, so every round trip yields a
 * fresh instance.
 */
package com.payu.paymentparamhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Held by PayuParams and parcelled with it. No field of it is read, so it parcels
 * as an empty object.
 */
public final class HashParamsInfo implements Parcelable {

    public static final Creator<HashParamsInfo> CREATOR = new Creator<HashParamsInfo>() {
        @Override
        public HashParamsInfo createFromParcel(Parcel in) {
            // This reads nothing, so it must stay paired with the empty writeToParcel, or the
            // parcel would fall out of step.
            return new HashParamsInfo();
        }

        @Override
        public HashParamsInfo[] newArray(int size) {
            return new HashParamsInfo[size];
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
