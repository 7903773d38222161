/*
 * Builds the JSON body for an offer or transaction request. The constructor copies values from a
 * TransactionRequestBuilder into final fields, and toJsonString puts them over an optional offer
 * JSON string that parseOfferJson first runs through PayuUtils.replaceKey.
 */
package com.payu.india.Model;

import com.payu.custombrowser.util.BaseRequest;
import com.payu.india.Payu.PayuUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionRequest extends BaseRequest {

    public final String bin;
    public final long txnAmount;
    public final long additionalCharges;
    public final JSONArray offerKeys;
    public final boolean autoApplyOffer;
    public final List bankCodes;
    public final List emiCodes;
    public final String offerJson;
    public final String percentageCharges;
    public final String merchantCharges;
    public final String txnId;


    /**
     * The builder's values are cast to the field types, so a builder holding, for example, a
     * non-String txnId fails here with ClassCastException.
     */
    public TransactionRequest(TransactionRequestBuilder builder) {
        super();
        this.txnAmount = builder.txnAmount;
        this.additionalCharges = builder.additionalCharges;
        this.offerKeys = (JSONArray) builder.offerKeys;
        this.autoApplyOffer = builder.autoApplyOffer;
        this.bankCodes = (List) builder.bankCodes;
        this.emiCodes = (List) builder.emiCodes;
        this.offerJson = (String) builder.offerJson;
        this.percentageCharges = (String) builder.percentageCharges;
        this.merchantCharges = (String) builder.merchantCharges;
        this.txnId = (String) builder.txnId;
        this.bin = (String) builder.bin;
    }

    public static JSONObject parseOfferJson(String offerJsonString) {
        try {
            // Six nested replaceKey calls, applied innermost first, each take a snake_case key and
            // a camelCase name. If the result does not parse as JSON, an empty object is returned
            // instead of an error.
            offerJsonString = PayuUtils.replaceKey(PayuUtils.replaceKey(PayuUtils.replaceKey(PayuUtils.replaceKey(PayuUtils.replaceKey(PayuUtils.replaceKey(offerJsonString, "sku_id", "skuId"), "amount_per_sku", "skuAmount"), "amount_per_sku", "skuAmount"), "offer_key", "offerKeys"), "offer_auto_apply", "autoApply"), "sku_details", "skus");
            return new JSONObject(offerJsonString);
        } catch (JSONException e) {
            return new JSONObject();

        }
    }

    public final String toJsonString() {
        try {
            JSONObject obj = new JSONObject();
            // Because the body starts from the parsed offer JSON, the keys put below replace
            // same-named keys from it. The exception is offerKeys, which is put only when
            // non-empty.
            if (offerJson != null)
                obj = parseOfferJson(offerJson);
            obj.put("txnAmount", txnAmount);
            obj.put("additionalCharges", additionalCharges);
            if (offerKeys != null && offerKeys.length() > 0)
                obj.put("offerKeys", offerKeys);
            obj.put("autoApplyOffer", autoApplyOffer);
            // JSONObject.put with a null value removes the key, so a null bankCodes,
            // percentageCharges, merchantCharges, txnId or bin leaves that key out.
            obj.put("bankCodes", bankCodes != null ? new JSONArray(bankCodes) : null);
            JSONArray emiCodesArray = new JSONArray();
            // emiCodes must be non-null and hold Strings.
            for (Object emiCode : emiCodes) {
                String str = (String) emiCode;
                emiCodesArray.put(str);
            }
            obj.put("emiCodes", emiCodesArray);
            obj.put("disableOverrideNceConfig", true);
            obj.put("percentageAdditionalCharges",percentageCharges);
            obj.put("merchantAdditionalCharges",merchantCharges);
            obj.put("txnId",txnId);
            obj.put("bin",bin);
            return obj.toString();
        } catch (JSONException ignored) {
        }
        return null;
    }


}
