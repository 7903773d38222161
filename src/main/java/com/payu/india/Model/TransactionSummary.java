/*
 * Parcels one transaction's outcome as ten strings, a success byte, the typed card list, a
 * three-state COD byte and the email, in that order, which ParcelCreator type 3 must read back
 * identically.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Short result of one transaction; read back by type 3 of ParcelCreator. */
public final class TransactionSummary implements Parcelable {

    public static final Creator<TransactionSummary> CREATOR = new ParcelCreator(3);
    public String txnId;
    public String merchantKey;
    public String txnStatus;
    public String mode;
    public String bankRefNum;
    public String errorMessage;
    public String amount;
    public String discount;
    public String productInfo;
    public String firstName;
    public boolean isSuccess;
    public ArrayList cardDetails;
    /** Null when not known. */
    public Boolean isCod;
    public String email;

    public TransactionSummary() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.txnId);
        dest.writeString(this.merchantKey);
        dest.writeString(this.txnStatus);
        dest.writeString(this.mode);
        dest.writeString(this.bankRefNum);
        dest.writeString(this.errorMessage);
        dest.writeString(this.amount);
        dest.writeString(this.discount);
        dest.writeString(this.productInfo);
        dest.writeString(this.firstName);
        // isSuccess is a plain boolean, so its byte is always 1 or 0 and, unlike isCod, has no
        // unknown state.
        dest.writeByte((byte) (this.isSuccess ? 1 : 0));
        // Writes the count and then each element's own fields without class names, so every
        // element must be of the one type the reader expects; a null list goes out as count -1.
        dest.writeTypedList(this.cardDetails);
        // 0 for no value, 1 for true, 2 for false
        dest.writeByte((byte) (this.isCod == null ? 0 : this.isCod ? 1 : 2));
        dest.writeString(this.email);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
