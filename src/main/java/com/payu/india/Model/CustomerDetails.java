/*
 * Holds a customer's name, phone and email and writes them to an Android Parcel as four strings.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerDetails implements Parcelable {
    public String firstName;
    public String lastName;
    /**
     * Has no setter, so it is assigned directly.
     */
    public String phone;
    public String email;

    public CustomerDetails() {
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order is firstName, lastName, phone, email, and a reader must read them back in that
        // order.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    public static final Creator<CustomerDetails> CREATOR = new ParcelCreator(23);

    public CustomerDetails(int unused) {
    }

}
