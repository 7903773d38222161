/*
 * Parcels as nothing: writeToParcel is empty and createFromParcel ignores the parcel, so a round
 * trip keeps no data.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card of a transaction (TransactionDetails.cardDetails, ExtendedTransactionDetails.cardInfo). No field of it is read, so it parcels as an empty object.
 */
public final class CardDetails implements Parcelable {

    public static final Creator<CardDetails> CREATOR = new Creator<CardDetails>() {
        @Override
        public CardDetails createFromParcel(Parcel in) {
            // Consumes no bytes, so whatever follows in the parcel is read from the same position.
            return new CardDetails();
        }

        @Override
        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel form holds no file descriptors.
        return 0;
    }
}
