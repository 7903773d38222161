/*
 * Parcelable with no fields in its parcel form: nothing is written, nothing is read, and each
 * unparceled instance is new.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PayuResponse.cardInfo. No field of it is read, so it parcels as an empty object.
 */
public final class CardInfo implements Parcelable {

    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo();
        }

        @Override
        public CardInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CardInfo[size];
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
