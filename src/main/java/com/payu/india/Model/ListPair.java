/*
 * Holds two lists and writes them to an Android Parcel, firstList before secondList. Elements of
 * both must be Parcelable, and a reader takes them in that order.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListPair implements Parcelable {

    public ArrayList firstList;
    public ArrayList secondList;


    public static final Creator<ListPair> CREATOR = new com.google.android.gms.signin.internal.c(10);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(firstList);
        dest.writeTypedList(secondList);
    }

}
