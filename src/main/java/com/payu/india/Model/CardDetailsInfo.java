/*
 * Parcels fifteen strings and one string list in declaration order, with the list in tenth place.
 * The type-10 reader must follow the same sequence.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A card and its issuer; read back by type 10 of ParcelCreator. */
public final class CardDetailsInfo implements Parcelable {

    public static final Creator<CardDetailsInfo> CREATOR = new ParcelCreator(10);
    public String cardNumber;
    public String cardType;
    public String cardName;
    public String expiry;
    public String cvv;
    public String issuer;
    public String bankName;
    public String bankCode;
    public String cardBin;
    /**
     * A null list is written as a null marker, not as an empty list.
     */
    public ArrayList<String> supportedBins;
    public String cardCategory;
    public String cardToken;
    public String status;
    public String message;
    public String createdAt;
    public String updatedAt;

    /** The int argument is ignored; every field stays null. */
    public CardDetailsInfo(int unused) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first and read first; every string here may be null.
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardType);
        dest.writeString(this.cardName);
        dest.writeString(this.expiry);
        dest.writeString(this.cvv);
        dest.writeString(this.issuer);
        dest.writeString(this.bankName);
        dest.writeString(this.bankCode);
        dest.writeString(this.cardBin);
        // The tenth value is a list, so the reader must read a string list at this point. A plain
        // string read here would misplace cardCategory and every field after it.
        dest.writeStringList(this.supportedBins);
        dest.writeString(this.cardCategory);
        dest.writeString(this.cardToken);
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
