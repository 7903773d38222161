/*
 * Bundles an arbitrary Parcelable payload with post data so both pass through an Android Parcel
 * together.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapper implements Parcelable {
    public Parcelable payload;
    public PaymentPostData postData;


    public static final Creator<ParcelableWrapper> CREATOR = new com.google.android.gms.signin.internal.c(9);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The payload's class name is written ahead of both objects, so payload must be non-null.
        // Post data comes before the payload.
        dest.writeString(payload.getClass().getName());
        dest.writeParcelable(postData, flags);
        dest.writeParcelable(payload, flags);
    }



}
