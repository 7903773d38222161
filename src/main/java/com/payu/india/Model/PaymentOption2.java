/*
 * Describes one payment option, with a type code, name, issuer and logo plus its banks and
 * sub-options, and writes it to an Android Parcel.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaymentOption2 extends BasePaymentOption {
    public String type;
    public String code;
    public String name;
    public String issuer;
    public String logo;
    public boolean isActive;
    public ArrayList banks;
    public ArrayList options;
    public boolean isNew;
    public String description;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(issuer);
        dest.writeString(logo);
        dest.writeByte((byte) (isActive ? 1 : 0));
        // banks goes out as a typed list, so its elements must be Parcelable. options goes out as
        // a string list, so its elements must be Strings.
        dest.writeTypedList(banks);
        dest.writeStringList(options);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<PaymentOption2> CREATOR = new ParcelCreator(5);

}
