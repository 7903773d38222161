package com.payu.india.Model.validateOffer;

import org.json.JSONObject;

/**
 * The offer validation that a bin details request carries (BinBaseDetailsBuilder). The first
 * commit sets none of its values, so its JSON body is an empty object.
 */
public final class ValidateOfferRequest {

    public JSONObject buildJson() {
        return new JSONObject();
    }
}
