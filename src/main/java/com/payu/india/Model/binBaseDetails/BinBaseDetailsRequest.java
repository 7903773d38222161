/*
 * Freezes the values of a BinBaseDetailsBuilder and turns them into a JSON string. The constructor
 * copies each field at once, so later edits to the builder's own fields do not reach the request,
 * and toJson then writes them under fixed keys.
 */
package com.payu.india.Model.binBaseDetails;

import androidx.privacysandbox.ads.adservices.java.internal.a;

import com.payu.custombrowser.util.BaseRequest;
import com.payu.india.Model.validateOffer.ValidateOfferRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class BinBaseDetailsRequest extends BaseRequest {
    public final String amount;
    public final String additionalCharges;
    public final String percentageAdditionalCharges;
    public final String cardNumber;
    public final String txnId;
    public final String merchantKey;
    public final ValidateOfferRequest validateOfferRequest;
    public final boolean isPricingCFEnable;
    public final String source;
    public final boolean isSITxn;

    public BinBaseDetailsRequest(BinBaseDetailsBuilder binBaseDetailsBuilder) {
        this.cardNumber = binBaseDetailsBuilder.cardNumber;
        this.amount = binBaseDetailsBuilder.amount;
        this.additionalCharges = binBaseDetailsBuilder.additionalCharges;
        this.percentageAdditionalCharges = binBaseDetailsBuilder.percentageAdditionalCharges;
        this.txnId = binBaseDetailsBuilder.txnId;
        this.merchantKey = binBaseDetailsBuilder.merchantKey;
        // Only the reference is copied, so changes made to this offer object after construction
        // still show up in toJson.
        this.validateOfferRequest = binBaseDetailsBuilder.validateOfferRequest;
        this.isPricingCFEnable = binBaseDetailsBuilder.isPricingCFEnable;
        this.source = binBaseDetailsBuilder.source;
        this.isSITxn = binBaseDetailsBuilder.isSITxn;
    }

    public final String toJson() {

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cardNumber", this.cardNumber);
            jSONObject.put("amount", this.amount);
            jSONObject.put("additionalCharges", this.additionalCharges);
            jSONObject.put("percentageAdditionalCharges", this.percentageAdditionalCharges);
            jSONObject.put("txnId", this.txnId);
            jSONObject.put("merchantKey", this.merchantKey);
            // The offer request is nested as the object its own buildJson returns, and the key is
            // skipped entirely when none was set.
            if (this.validateOfferRequest != null) {
                jSONObject.put("validateOfferRequest", this.validateOfferRequest.buildJson());
            }
            // Both flags are primitives and are always written, as false when the builder never
            // set them.
            jSONObject.put("isPricingCFEnable", this.isPricingCFEnable);
             // Source is sent upper-cased; an unset source is left out like the other strings.
             jSONObject.put("source", source != null ? source.toUpperCase() : null);
           jSONObject.put("isSITxn", this.isSITxn);
        } catch (JSONException e) {
            // The failure is only logged: the object built so far is still returned, so every key
            // after the failing put is missing.
            a.logError(e, new StringBuilder("Exception "), "BinBaseDetailsRequest");
        }

        return jSONObject.toString();
    }
}
