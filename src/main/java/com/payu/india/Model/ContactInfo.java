/*
 * Parcels eight address strings in a fixed order that the type-9 reader must mirror.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** Name, address and phone of a contact; read back by type 9 of ParcelCreator. */
public final class ContactInfo implements Parcelable {

    public static final Creator<ContactInfo> CREATOR = new ParcelCreator(9);
    public String name;
    public String line1;
    public String line2;
    public String city;
    public String state;
    public String country;
    public String zip;
    public String phone;

    /**
     * Leaves every field null until it is set.
     */
    public ContactInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.line1);
        dest.writeString(this.line2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        // Example of the order rule: writing zip before country here, without changing the reader,
        // would give the reader's country the zip code and its zip the country.
        dest.writeString(this.zip);
        dest.writeString(this.phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
