/*
 * Parcels a name, a value and a long time stamp in that order, for ParcelCreator type 7 to read
 * back.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** A named value and its time stamp; read back by type 7 of ParcelCreator. */
public final class TimedInfo implements Parcelable {

    public static final Creator<TimedInfo> CREATOR = new ParcelCreator(7);
    public String name;
    public String value;
    public long timestamp;

    public TimedInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        // Written as eight bytes by writeLong, so the reader must use readLong at this point.
        dest.writeLong(this.timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
