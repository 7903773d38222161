/*
 * Parcels thirteen strings, then an int, a string and a nested Parcelable, in declaration order.
 * The type-18 reader must read the same kinds in the same order.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** A card of the payment response (PayuResponse.cards); read back by type 18 of ParcelCreator. */
public final class Card implements Parcelable {

    public static final Creator<Card> CREATOR = new ParcelCreator(18);
    public String cardId;
    public String cardType;
    public String cardName;
    public String cardBrand;
    public String cardIssuer;
    public String cardCategory;
    public String cardBin;
    public String expiryMonth;
    public String expiryYear;
    public String cvvType;
    public String token;
    public String status;
    public String lastFour;
    /**
     * A primitive, so it is 0 until set and is never null in the parcel.
     */
    public int cardLength;
    public String cardImage;
    public ResultInfo resultInfo;

    public Card() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardId);
        dest.writeString(this.cardType);
        dest.writeString(this.cardName);
        dest.writeString(this.cardBrand);
        dest.writeString(this.cardIssuer);
        dest.writeString(this.cardCategory);
        dest.writeString(this.cardBin);
        dest.writeString(this.expiryMonth);
        dest.writeString(this.expiryYear);
        dest.writeString(this.cvvType);
        dest.writeString(this.token);
        dest.writeString(this.status);
        dest.writeString(this.lastFour);
        // Position 14 is an int, not a string. The reader must use readInt here, or every later
        // value is misread.
        dest.writeInt(this.cardLength);
        dest.writeString(this.cardImage);
        // writeParcelable records the object's class before its content, or writes a null marker
        // when resultInfo is null.
        dest.writeParcelable(this.resultInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
