package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PayuResponse.statusInfo. The first commit reads no field of it, so it parcels as an empty object.
 */
public final class StatusInfo implements Parcelable {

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
