/*
 * Parcels a fee group as its name, code and description strings followed by the fee list, which
 * ParcelCreator type 28 reads back in that order.
 */
package com.payu.india.Model.fetchConvenienceFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;

import java.util.ArrayList;

/** A fee group and its fees (ConvenienceFeeData); read back by type 28 of ParcelCreator. */
public final class ConvenienceFeeEntry implements Parcelable {

    public static final Creator<ConvenienceFeeEntry> CREATOR = new ParcelCreator(28);
    public String name;
    public String code;
    public String description;
    public ArrayList<ConvenienceFeeData> fees;

    public ConvenienceFeeEntry() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.description);
        // Writes the count and then each ConvenienceFeeData's fields with no class name; a null
        // list goes out as count -1, which the reader tells apart from an empty list.
        dest.writeTypedList(this.fees);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
