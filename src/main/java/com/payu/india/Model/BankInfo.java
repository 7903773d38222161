/*
 * Parcelable that carries no state: writeToParcel writes nothing and CREATOR reads nothing, so any
 * instance round-trips as a fresh empty object.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank of a transaction (TransactionDetails.bankDetails) or of a merchant (MerchantInfo.bankInfo). No field of it is read, so it parcels as an empty object.
 */
public final class BankInfo implements Parcelable {

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            // Reads no bytes, matching the empty writeToParcel; the two must change together.
            return new BankInfo();
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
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
