/*
 * Bundles a bin's metadata, its offer validation and a map of convenience fees for parcelling;
 * ParcelCreator type 26 reads the two parcelables, then the map's count and its key-value pairs.
 */
package com.payu.india.Model.binBaseDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;
import com.payu.india.Model.PaymentMetadata;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeEntry;
import com.payu.india.Model.validateOffer.ValidateOfferInfo;

import java.util.HashMap;
import java.util.Map;

/** Details of a card bin and its convenience fees by key; read back by type 26 of ParcelCreator. */
public final class BinBaseDetails implements Parcelable {

    public static final Creator<BinBaseDetails> CREATOR = new ParcelCreator(26);
    public PaymentMetadata metadata;
    public ValidateOfferInfo validateInfo;
    /**
     * Starts empty rather than null, so writeToParcel can take its size without a check.
     */
    public HashMap<String, ConvenienceFeeEntry> feeMap = new HashMap<>();

    public BinBaseDetails() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the fields, so the reader finds the type
        // on its own; a null field is written as a null marker.
        dest.writeParcelable(this.metadata, flags);
        dest.writeParcelable(this.validateInfo, flags);
        // the entry count, then each key followed by its value
        dest.writeInt(this.feeMap.size());
        for (Map.Entry<String, ConvenienceFeeEntry> entry : this.feeMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
