/*
 * Collects everything a payment-options response can carry, from card, bank, wallet, UPI and EMI
 * lists to info objects, messages and two status flags, and writes most of it to an Android
 * Parcel. The has methods answer availability in one of three ways: a list is non-null and
 * non-empty, an object is non-null, or a type code appears among PaymentOption2 entries.
 * markCheckedOut and markFinalized only ever set their flag to true.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class PayuResponse implements Parcelable {
    public ArrayList savedCards;
    public ArrayList offers;
    public ArrayList cardBins;
    public ArrayList netbankingBanks;
    public ArrayList bnplOptions;
    public ArrayList emiBanks;
    public ArrayList creditCards;
    public ArrayList debitCards;
    public ArrayList emiPlans;
    public ArrayList giftCards;
    public ArrayList sodexoCards;
    public ArrayList intentApps;
    public ArrayList cashbackOptions;
    public ArrayList cardBinList;
    public com.payu.india.Model.binBaseDetails.BinBaseDetails binDetails;
    public ArrayList upiApps;
    public ArrayList cards;
    public ArrayList wallets;
    public ArrayList emiBankList;
    public ArrayList codOptions;
    public BankDetails billingInfo;
    public BankDetails cardDetails;
    public BankDetails bankDetails;
    public BankDetails walletInfoDetails;
    public MerchantInfo merchantInfo;
    public PaymentPostData userCredentials;
    public OfferInfo offerInfo;
    public PaymentOption2 paymentOption;
    public ArrayList upiOptions;
    public ArrayList bankList;
    public ArrayList netbankingList;
    public PaymentMetadata emiInfo;
    public NetbankingInfo netbankingInfo;

    public UpiInfo upiInfo;
    public CardInfo cardInfo;
    public ArrayList emiOptions;
    public ArrayList paymentOptions;

    public OfferList savedCardList;

    public PaymentDetails walletInfo;

    public StatusInfo statusInfo;
    public HashMap extraParams;

    public ArrayList<String> messages;
    public ArrayList<String> errors;
    public ArrayList<String> infoMessages;
    public ArrayList paymentTypes;
    public BankInfoData bankInfo;
    public com.payu.india.Model.validateOffer.ValidateOfferInfo validateOfferInfo;
    public com.payu.india.Model.adsinformation.AdsInfo adsInfo;
    public JSONObject rawJson;
    public boolean isCheckedOut;
    public boolean isFinalized;

    public PayuResponse() {
    }

    /**
     * Returns true only when offers is non-null and holds at least one entry. The boolean is
     * autoboxed, so the result is never null.
     */
    public final Boolean hasOffers() {
        return offers != null && offers.size() > 0;
    }

    public final Boolean hasSavedCards() {
        return savedCards != null && savedCards.size() > 0;
    }

    public final Boolean hasEmiPlans() {
        return emiPlans != null && emiPlans.size() > 0;
    }

    public final Boolean hasEmiBanks() {
        return emiBankList != null && emiBankList.size() > 0;
    }

    public final Boolean hasDebitCards() {
        return debitCards != null && debitCards.size() > 0;
    }

    /**
     * Scans paymentOptions, not creditCards, and returns true at the first entry whose type equals
     * CCSI, ignoring case. Every element must be a PaymentOption2 with a non-null type, or the
     * cast or the equalsIgnoreCase call throws. A null or empty list gives false.
     */
    public final Boolean hasCreditCards() {
        if (paymentOptions != null) {
            for (PaymentOption2 cardType : (ArrayList<PaymentOption2>) paymentOptions) {
                if (cardType.type.equalsIgnoreCase("CCSI")) {
                    return true;
                }
            }
        }
        return false;
    }

    public final Boolean hasCardBins() {
        return cardBinList != null && cardBinList.size() > 0;
    }

    public final Boolean hasCashbackOptions() {
        return cashbackOptions != null && cashbackOptions.size() > 0;

    }

    /**
     * Uses the same scan as hasCreditCards, but either DCSI or HDFCDCSI matches. For example, a
     * list whose types are CCSI and hdfcdcsi gives true on the second entry.
     */
    public final Boolean hasDebitCardOptions() {
        if (paymentOptions != null) {
            for (PaymentOption2 cardType : (ArrayList<PaymentOption2>) paymentOptions) {
                if (cardType.type.equalsIgnoreCase("DCSI") || cardType.type.equalsIgnoreCase("HDFCDCSI")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks presence only, and billingInfo is not among the fields writeToParcel writes.
     */
    public final Boolean hasBillingInfo() {
        return billingInfo != null;
    }

    /**
     * Unlike the other scans, this one walks sodexoCards looking for type SODEXO. A null or empty
     * list returns false before any cast.
     */
    public final Boolean hasSodexo() {
        if (sodexoCards == null || sodexoCards.isEmpty())
            return false;
        for (PaymentOption2 cardType : (ArrayList<PaymentOption2>) sodexoCards) {
            if (cardType.type.equalsIgnoreCase("SODEXO")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans paymentOptions for type UPISI under the same rules as hasCreditCards.
     */
    public final Boolean hasUpi() {
        if (paymentOptions != null) {
            for (PaymentOption2 cardType : (ArrayList<PaymentOption2>) paymentOptions) {
                if (cardType.type.equalsIgnoreCase("UPISI")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans paymentOptions for type INTENTSI under the same rules as hasCreditCards.
     */
    public final Boolean hasIntentOptions() {
        if (paymentOptions != null) {
            for (PaymentOption2 cardType : (ArrayList<PaymentOption2>) paymentOptions) {
                if (cardType.type.equalsIgnoreCase("INTENTSI")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks whether walletInfoDetails is set. walletInfo is a separate field.
     */
    public final Boolean hasWalletInfo() {
        return walletInfoDetails != null;
    }


    /**
     * One-way: nothing in this class sets isFinalized back to false.
     */
    public final void markFinalized() {
        this.isFinalized = true;
    }

    public final void markCheckedOut() {
        this.isCheckedOut = true;
    }

    /**
     * Stores the given list itself, without copying, and null clears it.
     */
    public final void setNetbankingList(ArrayList netbankingList) {
        this.netbankingList = netbankingList;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, and any reader must match it
        // exactly. Lists go out as typed lists, so their elements must be Parcelable. messages,
        // errors and infoMessages go out as string lists, and extraParams goes out as a map.
        // savedCards, emiPlans, cardBinList, billingInfo, cardDetails, bankDetails,
        // walletInfoDetails, paymentOption and rawJson are not written.
        dest.writeTypedList(cards);
        dest.writeTypedList(wallets);
        dest.writeTypedList(upiApps);
        dest.writeTypedList(debitCards);
        dest.writeTypedList(cashbackOptions);
        dest.writeTypedList(bnplOptions);
        dest.writeTypedList(emiBankList);
        dest.writeTypedList(netbankingBanks);
        dest.writeTypedList(creditCards);
        dest.writeTypedList(intentApps);
        dest.writeTypedList(giftCards);
        dest.writeTypedList(sodexoCards);
        dest.writeParcelable(userCredentials, flags);
        dest.writeParcelable(emiInfo, flags);
        dest.writeParcelable(cardInfo, flags);
        dest.writeParcelable(netbankingInfo, flags);
        dest.writeParcelable(upiInfo, flags);
        dest.writeParcelable(statusInfo, flags);
        dest.writeTypedList(netbankingList);
        dest.writeTypedList(paymentTypes);
        dest.writeParcelable(savedCardList, flags);
        dest.writeMap(extraParams);
        dest.writeTypedList(codOptions);
        dest.writeTypedList(paymentOptions);
        dest.writeTypedList(emiOptions);
        dest.writeStringList(messages);
        dest.writeTypedList(upiOptions);
        dest.writeParcelable(merchantInfo, flags);
        dest.writeParcelable(offerInfo, flags);
        dest.writeParcelable(walletInfo, flags);
        dest.writeStringList(errors);
        dest.writeStringList(infoMessages);
        dest.writeParcelable(bankInfo, flags);
        dest.writeParcelable(validateOfferInfo, flags);
        dest.writeParcelable(adsInfo, flags);
        dest.writeTypedList(offers);
        dest.writeTypedList(cardBins);
        dest.writeTypedList(bankList);
        dest.writeTypedList(emiBanks);
        dest.writeParcelable(binDetails, flags);
        // The two status flags are the last two bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (isCheckedOut ? 1 : 0));
        dest.writeByte((byte) (isFinalized ? 1 : 0));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PayuResponse> CREATOR = new ParcelCreator(12);

    /**
     * Leaves every field at its default, like the no-argument constructor.
     */
    public PayuResponse(int unused) {
    }

}
