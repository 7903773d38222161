/*
 * Gives wallets and UPI apps a Parcelable form with no payload, so a round trip always yields a
 * fresh Wallet and nothing is copied.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of PayuResponse.wallets and upiApps. No field of it is read, so it parcels as an empty object.
 */
public final class Wallet implements Parcelable {

    public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            // Reads no bytes, matching the empty write, so the lists that enclose it stay aligned.
            return new Wallet();
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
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
