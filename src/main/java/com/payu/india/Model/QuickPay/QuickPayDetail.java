/*
 * Holds a quick-pay customer's contact fields and verified flag for parcelling: writeToParcel
 * writes nine strings and one flag byte in a fixed order, and ParcelCreator type 15 rebuilds the
 * object from that sequence.
 */
package com.payu.india.Model.QuickPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;

/** The customer of a quick payment; read back by type 15 of ParcelCreator. */
public final class QuickPayDetail implements Parcelable {

    public static final Creator<QuickPayDetail> CREATOR = new ParcelCreator(15);
    public String name;
    public String email;
    public String phone;
    public String address;
    public String city;
    public String pincode;
    public boolean isVerified;
    public String country;
    public String state;
    public String notes;

    public QuickPayDetail() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.pincode);
        // The flag is one byte, 1 for true and 0 for false, placed between pincode and country, so
        // the reader must read a byte at the same place.
        dest.writeByte((byte) (this.isVerified ? 1 : 0));
        dest.writeString(this.country);
        dest.writeString(this.state);
        dest.writeString(this.notes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
