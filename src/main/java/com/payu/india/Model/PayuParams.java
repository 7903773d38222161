/*
 * Groups payment parameters, an extra list and hash parameters so they can pass through an Android
 * Parcel.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PayuParams implements Parcelable {
    public com.payu.paymentparamhelper.PaymentParamsInfo paymentParams;

    public ArrayList extraList;

    public com.payu.paymentparamhelper.HashParamsInfo hashParams;

    public static final Creator<PayuParams> CREATOR = new ParcelCreator(16);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written in this order, with extraList as a typed list whose elements must be Parcelable.
        // A reader must follow the same order.
        dest.writeParcelable(paymentParams, flags);
        dest.writeTypedList(extraList);
        dest.writeParcelable(hashParams, flags);
    }
}
