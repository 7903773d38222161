/*
 * Adds more user fields, tax, split and refund flags and a card to the transaction record. These
 * are appended to the parcel after everything TransactionDetails writes.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendedTransactionDetails extends TransactionDetails {

    public String udf2;
    public String udf3;
    public String udf4;
    public String udf5;
    public double tax;
    public boolean isInstant;
    public boolean isRefundable;
    public boolean isPostSplit;
    public boolean isSplit;
    public String splitDetails;
    public String splitInfo;
    public CardDetails cardInfo;

    /**
     * Constructs the ExtendedTransactionDetails object.
     */

    public ExtendedTransactionDetails() {
        super();
    }

    public ExtendedTransactionDetails(Parcel in) {
        // Delegates to TransactionDetails(Parcel), which takes the base fields in the order the
        // base writeToParcel writes them.
        super(in);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first. The extra fields follow in this order, with tax placed
        // between udf4 and udf5 and each flag written as one byte, 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeString(udf2);
        dest.writeString(udf3);
        dest.writeString(udf4);
        dest.writeDouble(tax);
        dest.writeString(udf5);
        dest.writeByte((byte) (isRefundable ? 1 : 0));
        dest.writeByte((byte) (isSplit ? 1 : 0));
        dest.writeString(splitInfo);
        dest.writeString(splitDetails);
        dest.writeByte((byte) (isPostSplit ? 1 : 0));
        dest.writeByte((byte) (isInstant ? 1 : 0));
        dest.writeParcelable(cardInfo, flags);
    }

    public static final Parcelable.Creator<ExtendedTransactionDetails> CREATOR = new ParcelCreator(24);

}
