/*
 * Gives an offer validation result a Parcelable form that carries nothing: writeToParcel writes no
 * bytes, and createFromParcel returns a fresh instance.
 */
package com.payu.india.Model.validateOffer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of an offer validation (PayuResponse.validateOfferInfo, BinBaseDetails.validateInfo). No field of it is read, so it parcels as an empty object.
 */
public final class ValidateOfferInfo implements Parcelable {

    public static final Creator<ValidateOfferInfo> CREATOR = new Creator<ValidateOfferInfo>() {
        @Override
        public ValidateOfferInfo createFromParcel(Parcel in) {
            // Reading nothing keeps the BinBaseDetails parcel aligned, since it writes this object
            // between the metadata and the fee map.
            return new ValidateOfferInfo();
        }

        @Override
        public ValidateOfferInfo[] newArray(int size) {
            return new ValidateOfferInfo[size];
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
