/*
 * Records the outcome of one transaction: identifiers, status, amounts, customer fields, card and
 * bank details, offer lists and billing info, and moves it through an Android Parcel.
 * writeToParcel and the Parcel constructor mirror each other, so a field added to one must be
 * added to the other at the same position. ExtendedTransactionDetails builds on both.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TransactionDetails implements Parcelable {
    public double netAmount;
    public String txnId;
    public String merchantKey;
    public String txnStatus;
    public boolean isCod;
    public boolean isEmi;
    public String mode;
    public String bankRefNum;
    public String errorMessage;
    public double amount;
    public double discount;
    public double surcharge;
    public double cashback;
    public String productInfo;
    public String firstName;
    public String email;
    public String udf1;
    public boolean isSuccess;
    public CardDetails cardDetails;
    public ArrayList<OfferItem> netbankingList;
    public ArrayList<OfferItem> walletList;
    public ArrayList<OfferItem> upiList;
    public ArrayList<OfferItem> emiList;
    public BankInfo bankDetails;
    public OfferDetails offerDetails;
    public ArrayList<OfferItem> offerList;
    public BillingInfo billingInfo;

    /**
     * Constructs the TransactionDetails object.
     */
    public TransactionDetails() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order,
     * since netAmount, surcharge and cashback come after offerList. Booleans come back true for
     * any non-zero byte. Each offer list is rebuilt with OfferItem.CREATOR, giving null where a
     * null list was written.
     */
    public TransactionDetails(Parcel in) {
        txnId = in.readString();
        merchantKey = in.readString();
        txnStatus = in.readString();
        mode = in.readString();
        bankRefNum = in.readString();
        errorMessage = in.readString();
        amount = in.readDouble();
        discount = in.readDouble();
        productInfo = in.readString();
        firstName = in.readString();
        email = in.readString();
        isSuccess = in.readByte() != 0;
        // Nested objects are read with their own class's loader so their types can be resolved.
        cardDetails = in.readParcelable(CardDetails.class.getClassLoader());
        netbankingList = in.createTypedArrayList(OfferItem.CREATOR);
        walletList = in.createTypedArrayList(OfferItem.CREATOR);
        upiList = in.createTypedArrayList(OfferItem.CREATOR);
        emiList = in.createTypedArrayList(OfferItem.CREATOR);
        bankDetails = in.readParcelable(BankInfo.class.getClassLoader());
        offerDetails = in.readParcelable(OfferDetails.class.getClassLoader());
        offerList = in.createTypedArrayList(OfferItem.CREATOR);
        netAmount = in.readDouble();
        surcharge = in.readDouble();
        cashback = in.readDouble();
        udf1 = in.readString();
        isCod = in.readByte() != 0;
        isEmi = in.readByte() != 0;
        billingInfo = in.readParcelable(BillingInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each step here has a matching read in the Parcel constructor, so changing one order
        // without the other shifts every later field. Flags are written as 1 or 0, nested objects
        // must be Parcelable, and the OfferItem lists are typed lists.
        dest.writeString(txnId);
        dest.writeString(merchantKey);
        dest.writeString(txnStatus);
        dest.writeString(mode);
        dest.writeString(bankRefNum);
        dest.writeString(errorMessage);
        dest.writeDouble(amount);
        dest.writeDouble(discount);
        dest.writeString(productInfo);
        dest.writeString(firstName);
        dest.writeString(email);
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeParcelable(cardDetails, flags);
        dest.writeTypedList(netbankingList);
        dest.writeTypedList(walletList);
        dest.writeTypedList(upiList);
        dest.writeTypedList(emiList);
        dest.writeParcelable(bankDetails, flags);
        dest.writeParcelable(offerDetails, flags);
        dest.writeTypedList(offerList);
        dest.writeDouble(netAmount);
        dest.writeDouble(surcharge);
        dest.writeDouble(cashback);
        dest.writeString(udf1);
        dest.writeByte((byte) (isCod ? 1 : 0));
        dest.writeByte((byte) (isEmi ? 1 : 0));
        dest.writeParcelable(billingInfo, flags);
    }

    public static final Parcelable.Creator<TransactionDetails> CREATOR = new ParcelCreator(2);

}
