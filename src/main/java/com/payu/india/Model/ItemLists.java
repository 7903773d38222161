/*
 * Parcelable holder for two lists, written as typed lists with primary first and secondary second;
 * ParcelCreator type 0 reads them back in that order with BinInfo's creator.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemLists implements Parcelable {

    public static final Parcelable.Creator<ItemLists> CREATOR = new ParcelCreator(0);
    public ArrayList primary;
    public ArrayList secondary;

    public ItemLists() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.primary);
        dest.writeTypedList(this.secondary);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
