/*
 * Moves a payment status through a Parcel as three strings written in order, which ParcelCreator
 * type 4 reads back.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** Status of a payment; read back by type 4 of ParcelCreator. */
public final class PaymentStatusInfo implements Parcelable {

    public static final Creator<PaymentStatusInfo> CREATOR = new ParcelCreator(4);
    public String code;
    public String message;
    public String details;

    public PaymentStatusInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order or count breaks reading by type 4, which expects code, message and
        // then details.
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.details);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
