/*
 * Holds one quick-pay item for parcelling: five strings, three flag bytes and a reference string
 * go out in this order, and ParcelCreator type 14 reads them back in the same order.
 */
package com.payu.india.Model.QuickPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;

/** One quick-pay item; read back by type 14 of ParcelCreator. */
public final class QuickPayItem implements Parcelable {

    public static final Creator<QuickPayItem> CREATOR = new ParcelCreator(14);
    public String title;
    public String description;
    public String amount;
    public String currency;
    public String status;
    public boolean isActive;
    public boolean isRequired;
    public boolean isPrimary;
    public String reference;

    public QuickPayItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.amount);
        dest.writeString(this.currency);
        dest.writeString(this.status);
        // Each flag is a byte of 1 or 0, so an item that is active, not required and primary
        // writes 1, 0, 1 before the reference.
        dest.writeByte((byte) (this.isActive ? 1 : 0));
        dest.writeByte((byte) (this.isRequired ? 1 : 0));
        dest.writeByte((byte) (this.isPrimary ? 1 : 0));
        dest.writeString(this.reference);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
