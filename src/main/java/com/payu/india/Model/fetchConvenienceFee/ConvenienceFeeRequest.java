/*
 * Builds the JSON body of a convenience-fee request from values copied off a
 * ConvenienceFeeRequestBuilder. toJson writes the plain fields, then a common attributes object
 * made from the TaggedValue's value plus a fixed capture action, then an array that toJsonArray
 * makes from the variable attributes. Either nested part is left out when building it fails, while
 * a failure at the top level is logged and the partial JSON is returned.
 */
package com.payu.india.Model.fetchConvenienceFee;

import androidx.privacysandbox.ads.adservices.java.internal.a;

import com.payu.base.models.VariableDynamics;
import com.payu.custombrowser.util.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConvenienceFeeRequest extends BaseRequest {

    public final String payuId;
    public final String merchantKey;
    public final double amount;
    public final String source;
    public final String timeStamp;
    public final String requestId;
    public final TaggedValue commonAttributes;
    public final ArrayList variableAttributes;

    public ConvenienceFeeRequest(ConvenienceFeeRequestBuilder convenienceFeeRequestBuilder) {
        this.payuId = convenienceFeeRequestBuilder.payuId;
        this.merchantKey = convenienceFeeRequestBuilder.merchantKey;
        this.amount = convenienceFeeRequestBuilder.amount;
        this.source = convenienceFeeRequestBuilder.source;
        this.timeStamp = convenienceFeeRequestBuilder.timeStamp;
        this.requestId = convenienceFeeRequestBuilder.requestId;
        this.commonAttributes = convenienceFeeRequestBuilder.commonAttributes;
        this.variableAttributes = convenienceFeeRequestBuilder.variableAttributes;
    }

    /**
     * Turns each list element, cast to VariableDynamics, into an object with its combination key
     * and ibibo code; an empty list gives an empty array, and any JSON error discards the whole
     * array by returning null.
     */
    public static JSONArray toJsonArray(ArrayList arrayList) {


        int i = 0;
        JSONArray jSONArray;
        for (jSONArray = new JSONArray(); i < arrayList.size(); ++i) {
            VariableDynamics variableAttribute = (VariableDynamics) arrayList.get(i);
            JSONObject jSONObject = new JSONObject();

            try {
                jSONObject.put("combinationKey", variableAttribute.getCombinationKey());
                jSONObject.put("ibiboCode", variableAttribute.getIbiboCode());
            } catch (JSONException e) {
                return null;
            }

            jSONArray.put(jSONObject);
        }

        return jSONArray;
    }

    public final String toJson() {

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("payuId", this.payuId);
            jSONObject.put("merchantKey", this.merchantKey);
            // org.json rejects NaN or infinite doubles with a JSONException, which would skip
            // every field after this one.
            jSONObject.put("amount", this.amount);
            jSONObject.put("source", this.source);
            jSONObject.put("timeStamp", this.timeStamp);
            jSONObject.put("requestId", this.requestId);
            TaggedValue taggedValue = this.commonAttributes;
            JSONObject jsonObject = new JSONObject();
            try {
                // Only the tag's value is sent, as the mode; its type is not used here.
                jsonObject.put("mode", taggedValue.value);
                jsonObject.put("action", "capture");
            } catch (JSONException e) {
                jsonObject = null;
            }
            if (jsonObject != null) {
                jSONObject.put("commonDynamicAttributes", jsonObject);
            }

            JSONArray jSONArray = toJsonArray(this.variableAttributes);
            if (jSONArray != null) {
                jSONObject.put("variableDynamicAttributes", jSONArray);
            }
        } catch (JSONException e) {
            a.logError(e, new StringBuilder("Exception "), "BinBaseDetailsRequest");
        }

        return jSONObject.toString();
    }
}
