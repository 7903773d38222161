/*
 * Plain holder with public fields and no methods: the numbers start at 0, autoApplyOffer starts at
 * false, and every other field is null until a caller sets it.
 */
package com.payu.india.Model;

import org.json.JSONArray;

import java.util.List;

/** Values of a TransactionRequest, set directly before the builder is passed to it. */
public final class TransactionRequestBuilder {
    public long txnAmount;
    public long additionalCharges;
    public JSONArray offerKeys;
    public boolean autoApplyOffer;
    public List bankCodes;
    /** Must hold only Strings, and be set before toJsonString is called. */
    public List emiCodes;
    public String offerJson;
    public String percentageCharges;
    public String merchantCharges;
    public String txnId;
    public String bin;
}
