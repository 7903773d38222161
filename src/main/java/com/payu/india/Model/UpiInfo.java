/*
 * Holds a UPI handle or app as twelve strings; writeToParcel writes them in declaration order, and
 * ParcelCreator type 19 reads them back the same way.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** A UPI handle or app; read back by type 19 of ParcelCreator. */
public final class UpiInfo implements Parcelable {

    public static final Creator<UpiInfo> CREATOR = new ParcelCreator(19);
    public String vpa;
    public String name;
    public String bankName;
    public String logo;
    public String appId;
    public String packageName;
    public String category;
    public String type;
    public String status;
    public String description;
    public String version;
    public String extra;

    /** The int argument is ignored; every field stays null. */
    public UpiInfo(int unused) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order runs from vpa to extra exactly as declared, so adding or moving a field means
        // changing type 19's reader to match; null fields travel as null strings.
        dest.writeString(this.vpa);
        dest.writeString(this.name);
        dest.writeString(this.bankName);
        dest.writeString(this.logo);
        dest.writeString(this.appId);
        dest.writeString(this.packageName);
        dest.writeString(this.category);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.version);
        dest.writeString(this.extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
