/*
 * Parcelable with an empty parcel form: writing adds no bytes, and createFromParcel builds a new
 * instance without reading.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Billing of a transaction (TransactionDetails.billingInfo). No field of it is read, so it parcels as an empty object.
 */
public final class BillingInfo implements Parcelable {

    public static final Creator<BillingInfo> CREATOR = new Creator<BillingInfo>() {
        @Override
        public BillingInfo createFromParcel(Parcel in) {
            // Any fields added later would need matching reads here, in the order writeToParcel
            // writes them.
            return new BillingInfo();
        }

        @Override
        public BillingInfo[] newArray(int size) {
            return new BillingInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
