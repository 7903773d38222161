/*
 * Mutable holder for the values of a bin-details request: only the card number is fixed at
 * construction, and BinBaseDetailsRequest copies each field once when it is built from it.
 */
package com.payu.india.Model.binBaseDetails;

import com.payu.india.Model.validateOffer.ValidateOfferRequest;

public final class BinBaseDetailsBuilder {
    public String amount;
    public String additionalCharges;
    public String percentageAdditionalCharges;
    public String txnId;
    public String merchantKey;
    public boolean isPricingCFEnable;
    public String source;
    public boolean isSITxn;
    public ValidateOfferRequest validateOfferRequest;
    public final String cardNumber;

    public BinBaseDetailsBuilder(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
