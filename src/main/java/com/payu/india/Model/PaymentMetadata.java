/*
 * Describes one form field or option with its value, labels, texts and state flags, and writes it
 * to an Android Parcel.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentMetadata implements Parcelable {

    public String name;
    public String value;
    public String type;
    public String label;
    public Boolean active;
    public Boolean visible;
    public Boolean required;
    public Boolean optional;
    public Boolean enabled;
    public String title;
    public String subtitle;
    public String footer;
    public String hint;
    public boolean locked;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeString(this.label);
        // hint is written fifth, ahead of the flags, although it is declared later. A reader has
        // to follow this order.
        dest.writeString(this.hint);
        // active, visible, required and optional are boxed Booleans that get unboxed here, so each
        // must be set before writing. enabled is not written at all.
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.footer);
        dest.writeByte((byte) (locked ? 1 : 0));
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    // creator
    public static final Creator<PaymentMetadata> CREATOR = new com.google.android.gms.signin.internal.c(12);

}
