/*
 * Holds a call's result text and code in memory only: writeToParcel writes nothing, so an instance
 * read back from a parcel has both fields null.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PayuResponse.statusInfo: the call's result message and code (read by the quick options' error answer); it parcels
 * as an empty object.
 */
public final class StatusInfo implements Parcelable {

    public String result;
    /**
     * This is a boxed Integer, so it can be null when no code is set.
     */
    public Integer code;

    public static final Creator<StatusInfo> CREATOR = new Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(Parcel in) {
            return new StatusInfo();
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
