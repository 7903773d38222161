/*
 * Parcelable result entry of three strings and an enabled flag; writeToParcel writes code, label
 * and detail, then the flag as byte 1 or 0, and ParcelCreator type 1 reads them back in that
 * order.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultInfo implements Parcelable {

    public static final Creator<ResultInfo> CREATOR = new ParcelCreator(1);
    public String code;
    public String label;
    public String detail;
    public boolean enabled;

    public ResultInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.label);
        dest.writeString(this.detail);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
