/*
 * Lets offers travel in parcels with no payload, so a round trip always yields a new Offer and
 * never the one written.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of PayuResponse.offers. No field of it is read, so it parcels as an empty object.
 */
public final class Offer implements Parcelable {

    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            // Reads nothing, so the next value in the parcel starts where this one did.
            return new Offer();
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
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
