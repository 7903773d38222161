/*
 * Flat record of 48 nullable strings, parceled in declaration order. The reader selected by
 * ParcelCreator type 21 must take them back in the same order, or every later field shifts.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** A bank and its offer; read back by type 21 of ParcelCreator: 48 strings in this order. */
public final class BankOption implements Parcelable {

    /**
     * The same creator class serves BinInfo, Card and other models under other type numbers, so 21
     * ties this class to its reader.
     */
    public static final Creator<BankOption> CREATOR = new ParcelCreator(21);
    /**
     * The 31 fields from bankId to bankDiscount describe the bank and fill parcel positions 1 to
     * 31.
     */
    public String bankId;
    public String bankName;
    public String bankCode;
    public String bankType;
    public String bankLogo;
    public String bankStatus;
    public String bankUrl;
    public String bankRegion;
    public String bankCurrency;
    public String bankCountry;
    public String bankAddress;
    public String bankPhone;
    public String bankEmail;
    public String bankWebsite;
    public String bankSwift;
    public String bankIfsc;
    public String bankBranch;
    public String bankCity;
    public String bankState;
    public String bankZip;
    public String bankNote;
    public String bankFlag;
    public String bankRank;
    public String bankGroup;
    public String bankTier;
    public String bankLimit;
    public String bankMinAmount;
    public String bankMaxAmount;
    public String bankFee;
    public String bankTax;
    public String bankDiscount;
    /**
     * The 17 offer fields from bankOfferId to bankOfferFlag follow at positions 32 to 48.
     */
    public String bankOfferId;
    public String bankOfferName;
    public String bankOfferType;
    public String bankOfferStart;
    public String bankOfferEnd;
    public String bankOfferCode;
    public String bankOfferDesc;
    public String bankOfferImage;
    public String bankOfferUrl;
    public String bankOfferStatus;
    public String bankOfferRank;
    public String bankOfferLimit;
    public String bankOfferFee;
    public String bankOfferTax;
    public String bankOfferNote;
    public String bankOfferExtra;
    public String bankOfferFlag;

    /** The int argument is ignored; every field stays null. */
    public BankOption(int unused) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset fields come back
        // as null after a round trip.
        dest.writeString(this.bankId);
        dest.writeString(this.bankName);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankType);
        dest.writeString(this.bankLogo);
        dest.writeString(this.bankStatus);
        dest.writeString(this.bankUrl);
        dest.writeString(this.bankRegion);
        dest.writeString(this.bankCurrency);
        dest.writeString(this.bankCountry);
        dest.writeString(this.bankAddress);
        dest.writeString(this.bankPhone);
        dest.writeString(this.bankEmail);
        dest.writeString(this.bankWebsite);
        dest.writeString(this.bankSwift);
        dest.writeString(this.bankIfsc);
        dest.writeString(this.bankBranch);
        dest.writeString(this.bankCity);
        dest.writeString(this.bankState);
        dest.writeString(this.bankZip);
        dest.writeString(this.bankNote);
        dest.writeString(this.bankFlag);
        dest.writeString(this.bankRank);
        dest.writeString(this.bankGroup);
        dest.writeString(this.bankTier);
        dest.writeString(this.bankLimit);
        dest.writeString(this.bankMinAmount);
        dest.writeString(this.bankMaxAmount);
        // Example of the order rule: adding a write between bankFee (29th) and bankTax (30th)
        // without the same change in the reader would give bankTax the new value, bankDiscount the
        // tax and bankOfferId the discount, and would leave the last written string unread.
        dest.writeString(this.bankFee);
        dest.writeString(this.bankTax);
        dest.writeString(this.bankDiscount);
        dest.writeString(this.bankOfferId);
        dest.writeString(this.bankOfferName);
        dest.writeString(this.bankOfferType);
        dest.writeString(this.bankOfferStart);
        dest.writeString(this.bankOfferEnd);
        dest.writeString(this.bankOfferCode);
        dest.writeString(this.bankOfferDesc);
        dest.writeString(this.bankOfferImage);
        dest.writeString(this.bankOfferUrl);
        dest.writeString(this.bankOfferStatus);
        dest.writeString(this.bankOfferRank);
        dest.writeString(this.bankOfferLimit);
        dest.writeString(this.bankOfferFee);
        dest.writeString(this.bankOfferTax);
        dest.writeString(this.bankOfferNote);
        dest.writeString(this.bankOfferExtra);
        // Position 48, the last string: nothing follows it, so this object adds exactly 48 strings
        // to the parcel.
        dest.writeString(this.bankOfferFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
