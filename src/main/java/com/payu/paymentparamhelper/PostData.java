/*
 * A Parcelable base that holds an optional form body in result, exposed through getResult.
 */
package com.payu.paymentparamhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of the payment post data (PaymentPostData). No field of it is read, so it
 * parcels as an empty object; its CREATOR, which PaymentPostData inherits, builds a
 * PaymentPostData.
 */
public class PostData implements Parcelable {

    public static final Creator<PostData> CREATOR = new com.google.android.gms.signin.internal.c(0);

    /**
     * Only the one-argument constructor sets this, and writeToParcel leaves it out, so it doesn't
     * travel in a parcel.
     */
    private String result;

    public PostData() {
    }

    /** Post data holding the payment request's form body. */
    public PostData(String result) {
        this.result = result;
    }

    /**
     * Returns null for an instance built with the no-argument constructor.
     */
    public String getResult() {
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
