/*
 * Pairs a header with a list of items and writes both to an Android Parcel, the header first and
 * then the items, whose elements must be Parcelable.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemGroup implements Parcelable {

    public ItemHeader header;

    public ArrayList items;

    public static final Creator<ItemGroup> CREATOR = new ParcelCreator(13);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeTypedList(items);
    }

}
