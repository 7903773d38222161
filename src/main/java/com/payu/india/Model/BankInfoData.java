/*
 * Stateless Parcelable: nothing is written to or read from the parcel, and unparceling always
 * yields a new, empty instance.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PayuResponse.bankInfo. No field of it is read, so it parcels as an empty object.
 */
public final class BankInfoData implements Parcelable {

    public static final Creator<BankInfoData> CREATOR = new Creator<BankInfoData>() {
        @Override
        public BankInfoData createFromParcel(Parcel in) {
            return new BankInfoData();
        }

        @Override
        public BankInfoData[] newArray(int size) {
            // newArray returns an array of the requested size with every slot null, as Parcel
            // expects.
            return new BankInfoData[size];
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
