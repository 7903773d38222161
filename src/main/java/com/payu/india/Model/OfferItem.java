package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of the offer and option lists of TransactionDetails. No field of it is read, so it parcels as an empty object.
 */
public final class OfferItem implements Parcelable {

    public static final Creator<OfferItem> CREATOR = new Creator<OfferItem>() {
        @Override
        public OfferItem createFromParcel(Parcel in) {
            return new OfferItem();
        }

        @Override
        public OfferItem[] newArray(int size) {
            return new OfferItem[size];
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
