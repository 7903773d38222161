/*
 * Writing puts no bytes into the parcel and reading takes none, so it round-trips as a new
 * instance.
 */
package com.payu.paymentparamhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Held by PayuParams and parcelled with it. No field of it is read, so it parcels
 * as an empty object.
 */
public final class PaymentParamsInfo implements Parcelable {

    public static final Creator<PaymentParamsInfo> CREATOR = new Creator<PaymentParamsInfo>() {
        @Override
        public PaymentParamsInfo createFromParcel(Parcel in) {
            // This must stay in step with writeToParcel: if one side ever wrote fields, the other
            // would have to read them in the same order.
            return new PaymentParamsInfo();
        }

        @Override
        public PaymentParamsInfo[] newArray(int size) {
            return new PaymentParamsInfo[size];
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
