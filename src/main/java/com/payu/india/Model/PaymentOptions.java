/*
 * Parcelable set of per-method on/off switches plus three raw lists, filled through the setters or
 * the public fields directly. writeToParcel stores each flag as one byte, 1 for true and 0 for
 * false, with the string lists placed between them.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class PaymentOptions implements Parcelable {

    public static final Creator<PaymentOptions> CREATOR = new com.google.android.gms.signin.internal.c(28);
    public boolean netBankingEnabled;
    public boolean cardsEnabled;
    public boolean upiEnabled;
    public boolean cashEnabled;
    public boolean emiEnabled;
    public boolean walletEnabled;
    public boolean saveCardEnabled;
    public boolean debitCardEnabled;
    public boolean emandateEnabled;
    public boolean payLaterEnabled;
    public boolean offlineEnabled;
    public ArrayList hiddenBanks;
    public ArrayList bankList;
    public ArrayList cardBins;


    public PaymentOptions() {
    }

    /**
     * Ignores its argument; all flags start false and all lists null, the same as with the
     * no-argument constructor.
     */
    public PaymentOptions(int unused) {
    }


    public final void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public final void setEmiEnabled(boolean emiEnabled) {
        this.emiEnabled = emiEnabled;
    }

    public final void setUpiEnabled(boolean upiEnabled) {
        this.upiEnabled = upiEnabled;
    }

    public final void setWalletEnabled(boolean walletEnabled) {
        this.walletEnabled = walletEnabled;
    }

    public final void setDebitCardEnabled(boolean debitCardEnabled) {
        this.debitCardEnabled = debitCardEnabled;
    }

    public final void setCashEnabled(boolean cashEnabled) {
        this.cashEnabled = cashEnabled;
    }

    public final void setSaveCardEnabled(boolean saveCardEnabled) {
        this.saveCardEnabled = saveCardEnabled;
    }

    public final void setHiddenBanks(ArrayList hiddenBanks) {
        this.hiddenBanks = hiddenBanks;
    }

    public final void setCardBins(ArrayList cardBins) {
        this.cardBins = cardBins;
    }

    public final void setBankList(ArrayList bankList) {
        this.bankList = bankList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: netBanking, cards, upi, wallet, emi,
        // then hiddenBanks, then payLater, emandate, saveCard, debitCard, offline, then bankList,
        // then cash. A reader must consume exactly this sequence, or every value after the first
        // mismatch shifts.
        dest.writeByte((byte) (this.netBankingEnabled ? 1 : 0));
        dest.writeByte((byte) (this.cardsEnabled ? 1 : 0));
        dest.writeByte((byte) (this.upiEnabled ? 1 : 0));
        dest.writeByte((byte) (this.walletEnabled ? 1 : 0));
        dest.writeByte((byte) (this.emiEnabled ? 1 : 0));
        // writeStringList writes each element as a String, so hiddenBanks and bankList, though raw
        // ArrayLists, must hold strings; a null list is written as a null marker.
        dest.writeStringList(this.hiddenBanks);
        dest.writeByte((byte) (this.payLaterEnabled ? 1 : 0));
        dest.writeByte((byte) (this.emandateEnabled ? 1 : 0));
        dest.writeByte((byte) (this.saveCardEnabled ? 1 : 0));
        dest.writeByte((byte) (this.debitCardEnabled ? 1 : 0));
        dest.writeByte((byte) (this.offlineEnabled ? 1 : 0));
        dest.writeStringList(this.bankList);
        dest.writeByte((byte) (this.cashEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
