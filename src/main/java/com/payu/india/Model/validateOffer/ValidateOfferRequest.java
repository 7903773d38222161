/*
 * Collects six strings and builds a new JSON object from them on every buildJson call; nothing is
 * cached, so later changes to a field show up in the next result.
 */
package com.payu.india.Model.validateOffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offer validation: the offer key for a category and bank code of a transaction. It is the
 * body of the api layer's validateOffer call and what a bin details request carries
 * (BinBaseDetailsBuilder); values not set are left out of the JSON.
 */
public final class ValidateOfferRequest {
    public String key;
    public String amount;
    public String txnId;
    public String offerKey;
    public String category;
    public String bankCode;

    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the name, so unset fields are dropped; with
            // only key and offerKey set, for example, the object holds just those two names.
            json.put("key", key).put("amount", amount).put("txnId", txnId).put("offerKey", offerKey)
                    .put("category", category).put("bankCode", bankCode);
        } catch (JSONException e) {
            // put fails only on a null name
        }
        return json;
    }
}
