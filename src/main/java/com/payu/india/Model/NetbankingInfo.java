/*
 * Carries net banking info through a Parcel with no data: writeToParcel writes nothing and the
 * CREATOR builds a fresh instance each time.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PayuResponse.netbankingInfo. No field of it is read, so it parcels as an empty object.
 */
public final class NetbankingInfo implements Parcelable {

    public static final Creator<NetbankingInfo> CREATOR = new Creator<NetbankingInfo>() {
        @Override
        public NetbankingInfo createFromParcel(Parcel in) {
            // Consumes no bytes, matching the empty write, so an enclosing parcel goes on reading
            // from the right place.
            return new NetbankingInfo();
        }

        @Override
        public NetbankingInfo[] newArray(int size) {
            return new NetbankingInfo[size];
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
