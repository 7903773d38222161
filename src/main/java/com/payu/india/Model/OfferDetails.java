/*
 * Gives a transaction's offer a Parcelable form with no payload: nothing is written, and
 * createFromParcel returns a new instance.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Offer of a transaction (TransactionDetails.offerDetails). No field of it is read, so it parcels as an empty object.
 */
public final class OfferDetails implements Parcelable {

    public static final Creator<OfferDetails> CREATOR = new Creator<OfferDetails>() {
        @Override
        public OfferDetails createFromParcel(Parcel in) {
            // Reads no bytes, mirroring writeToParcel, so the reader of an enclosing parcel stays
            // aligned.
            return new OfferDetails();
        }

        @Override
        public OfferDetails[] newArray(int size) {
            return new OfferDetails[size];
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
