/*
 * Moves an advertisement's id, title and link through a Parcel as three strings, in the order that
 * ParcelCreator type 25 reads them.
 */
package com.payu.india.Model.adsinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.ParcelCreator;

/** An advertisement shown with the payment options; read back by type 25 of ParcelCreator. */
public final class AdsInfo implements Parcelable {

    public static final Creator<AdsInfo> CREATOR = new ParcelCreator(25);
    public String adsId;
    public String adsTitle;
    public String adsUrl;

    public AdsInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order, because the reader takes the id, then the title, then the URL.
        dest.writeString(this.adsId);
        dest.writeString(this.adsTitle);
        dest.writeString(this.adsUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
