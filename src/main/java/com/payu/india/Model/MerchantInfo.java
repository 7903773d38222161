/*
 * Parcels eight strings followed by two nested Parcelables, bankInfo then resultInfo. The type-20
 * reader must take them back in that order.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** The merchant of the payment response; read back by type 20 of ParcelCreator. */
public final class MerchantInfo implements Parcelable {

    public static final Creator<MerchantInfo> CREATOR = new ParcelCreator(20);
    public String merchantId;
    public String merchantName;
    public String merchantKey;
    public String merchantEmail;
    public String merchantPhone;
    public String merchantLogo;
    public String merchantUrl;
    public String merchantType;
    /**
     * BankInfo writes no content, so in the parcel this slot holds only its class marker.
     */
    public BankInfo bankInfo;
    public ResultInfo resultInfo;

    public MerchantInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantId);
        dest.writeString(this.merchantName);
        dest.writeString(this.merchantKey);
        dest.writeString(this.merchantEmail);
        dest.writeString(this.merchantPhone);
        dest.writeString(this.merchantLogo);
        dest.writeString(this.merchantUrl);
        dest.writeString(this.merchantType);
        // A null object is written as a null marker, so both nested fields may be unset.
        dest.writeParcelable(this.bankInfo, flags);
        dest.writeParcelable(this.resultInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
