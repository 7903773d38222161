/*
 * Parcelable result of a payment call carrying status text, an error code, nested PaymentOptions
 * and two raw lists. writeToParcel emits status, message, errorCode, options, errors, reference
 * and items in that order, and any reader must follow the same sequence.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PaymentDetails implements Parcelable {

    public static final Creator<PaymentDetails> CREATOR = new com.google.android.gms.signin.internal.c(27);
    public String status;
    public String message;
    public int errorCode;
    public PaymentOptions options;
    public ArrayList errors;
    public String reference;
    public ArrayList items;

    public PaymentDetails() {
    }

    /**
     * Ignores its argument; the object matches one from the no-argument constructor.
     */
    public PaymentDetails(int unused) {
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeInt(this.errorCode);
        dest.writeParcelable(this.options, flags);
        dest.writeList(this.errors);
        dest.writeString(this.reference);
        dest.writeList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
