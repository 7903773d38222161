/*
 * Holds the offers and the applied offers and writes them to an Android Parcel as two typed lists,
 * offers first. Elements of both must be Parcelable.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class OfferList implements Parcelable {

    public ArrayList offers;
    public ArrayList appliedOffers;
    public static final Creator<OfferList> CREATOR = new ParcelCreator(11);


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(offers);
        dest.writeTypedList(appliedOffers);
    }
}
