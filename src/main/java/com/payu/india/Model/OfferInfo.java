/*
 * Moves an offer's five text fields through a Parcel: writeToParcel writes them in a fixed order,
 * and the shared ParcelCreator set up with type 17 rebuilds the object.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** An offer; read back by type 17 of ParcelCreator. */
public final class OfferInfo implements Parcelable {

    public static final Creator<OfferInfo> CREATOR = new ParcelCreator(17);
    public String offerKey;
    public String offerType;
    public String offerTitle;
    public String offerDescription;
    /** The closed-loop wallet or Sodexo card balance (a number as text). */
    public String balance;

    public OfferInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the wire format, so type 17 must read key, type, title, description and
        // balance in this order; null fields are written as null strings.
        dest.writeString(this.offerKey);
        dest.writeString(this.offerType);
        dest.writeString(this.offerTitle);
        dest.writeString(this.offerDescription);
        dest.writeString(this.balance);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
