/*
 * Parcelable wrapper around a single untyped HashMap of convenience-fee data.
 */
package com.payu.india.Model.fetchConvenienceFee;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;

import java.util.HashMap;

public final class ConvenienceFeeMapData implements Parcelable {

    public static final Creator<ConvenienceFeeMapData> CREATOR = new ParcelCreator(29);
    public HashMap data;

    public ConvenienceFeeMapData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole map goes through Java serialization, so every key and value in it must be
        // Serializable for writing to succeed.
        parcel.writeSerializable(this.data);
    }
}
