/*
 * Parcelable convenience-fee result holding a fee type, a mode, the fee and the total as doubles,
 * and a message, written to a Parcel field by field.
 */
package com.payu.india.Model.fetchConvenienceFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;

public final class ConvenienceFeeData implements Parcelable {

    public static final Creator<ConvenienceFeeData> CREATOR = new ParcelCreator(27);
    public String feeType;
    public String mode;
    public double convenienceFee;
    public double totalAmount;
    public String message;

    public ConvenienceFeeData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The creator must read the fields back in exactly this order: two strings, two doubles,
        // then the message.
        parcel.writeString(feeType);
        parcel.writeString(mode);
        parcel.writeDouble(convenienceFee);
        parcel.writeDouble(totalAmount);
        parcel.writeString(message);
    }
}
