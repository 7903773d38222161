/*
 * Carries one bank or card entry of a payment option list, with its enabled state, and writes it
 * to an Android Parcel.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BankDetails extends BasePaymentOption {

    public String bankCode;
    public String bankName;
    public String cardNumber;
    public String expiry;
    public String issuerName;
    public boolean isEnabled;
    public ArrayList options;

    public BankDetails() {
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankCode);
        dest.writeString(this.bankName);
        dest.writeString(this.cardNumber);
        dest.writeString(this.expiry);
        dest.writeString(this.issuerName);
        // isEnabled goes out as a single byte, 1 or 0, after the five strings. options follows, so
        // its elements must be Parcelable, and a reader has to take the fields back in this same
        // order.
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeTypedList(options);
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    public static final Creator<BankDetails> CREATOR = new ParcelCreator(22);

    public BankDetails(int unused) {
    }

}
